<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://lorvotor.com/faces/shared" prefix="lv" %>
<!DOCTYPE html PUBLIC "-//W3C//DTD HTML 4.01 Transitional//EN" "http://www.w3.org/TR/html4/loose.dtd">
<f:view>
<html>
<head>
	<title>Box repeaters (JSP)</title>
	<style type="text/css">
		.box { border: 1px solid #99b; padding: 4px; margin: 2px; }
		.boxes { background: #eef; }
	</style>
</head>
<body>
<h1>Box repeaters (JSP)</h1>
<h:form id="f">
	<h2>Vertical</h2>
	<lv:boxRepeater id="vlist" dataSource="#{boxBean.items}" dataKeyName="id" size="5" orientation="vertical"
		style="width: 300px" styleClass="boxes">
		<h:panelGroup id="box" styleClass="box">
			<h:outputText id="label" value="#{DATA_ROW.label}"/>
			<h:inputText id="note" value="#{DATA_ROW.note}" size="10"/>
		</h:panelGroup>
	</lv:boxRepeater>
	<lv:pager id="vpager" forComponentId="vlist"/>

	<h2>Horizontal</h2>
	<lv:boxRepeater id="hlist" dataSource="#{boxBean.items}" dataKeyName="id" size="5" orientation="horizontal"
		style="border: 1px dashed #99b" styleClass="boxes">
		<h:panelGroup id="box" styleClass="box">
			<h:outputText id="label" value="#{DATA_ROW.label}"/>
			<h:inputText id="note" value="#{DATA_ROW.note}" size="10"/>
		</h:panelGroup>
	</lv:boxRepeater>
	<lv:pager id="hpager" forComponentId="hlist">
		<f:facet name="firstPage"><h:outputText value="<< first"/></f:facet>
		<f:facet name="previousPage"><h:outputText value="< previous"/></f:facet>
		<f:facet name="nextPage"><h:outputText value="next >"/></f:facet>
		<f:facet name="lastPage"><h:outputText value="last >>"/></f:facet>
	</lv:pager>

	<p><h:commandButton id="save" value="Submit"/>
		<lv:link id="leave" value="Leave the page" action="#{boxBean.leave}"/></p>
</h:form>
</body>
</html>
</f:view>
