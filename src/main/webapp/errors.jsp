<%@ page contentType="text/html; charset=UTF-8" import="com.lorvotor.faces.shared.component.ErrorHandler, com.lorvotor.faces.shared.helpers.ErrorsHelper" %>
<%-- Attribute errors of a page author, as ErrorsHelper reports them with the file and line they come from --%>
<% final JspWriter w = out;
	ErrorHandler handler = new ErrorHandler() {
		public void addError(String message, String snippet) {
			try { w.println("<p>" + message + "</p>"); } catch (java.io.IOException e) { throw new RuntimeException(e); }
		}
	}; %>
<% ErrorsHelper.getInstance().handleIntegerValue("pager", "p1", "pageSize", "ten", handler); %>
<%@ include file="errors.jspf" %>
