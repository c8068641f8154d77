<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://lorvotor.com/faces/shared" prefix="lv" %>
<!DOCTYPE html PUBLIC "-//W3C//DTD HTML 4.01 Transitional//EN" "http://www.w3.org/TR/html4/loose.dtd">
<f:view>
<html>
<head>
	<title>Links (JSP)</title>
	<style type="text/css">
		.demoLink { color: #036; }
		.demoLinkHover { color: #c00; text-decoration: underline; }
	</style>
</head>
<body>
<h1>Links (JSP)</h1>
<h:form id="f">
	<p><lv:link id="url" value="Open the outcome page in a new window" url="done.xhtml" target="_blank"/></p>
	<p><lv:link id="go" value="Run the action" action="#{linkBean.go}" actionListener="#{linkBean.listen}"/></p>
	<p><lv:link id="off" value="Disabled link" disabled="true" action="#{linkBean.go}"/></p>
	<p><lv:link id="left" value="Left icon, hover icon and class" url="done.xhtml" iconPosition="left"
		iconUrl="/resources/lorvotor/themes/blue/shared/igsh_pagerpp.gif"
		hoverIconUrl="/resources/lorvotor/themes/blue/shared/igsh_pagerfp.gif"
		styleClass="demoLink" hoverStyleClass="demoLinkHover"/></p>
	<p><lv:link id="right" value="Right icon, hover icon and class" url="done.xhtml" iconPosition="right"
		iconUrl="/resources/lorvotor/themes/blue/shared/igsh_pagernp.gif"
		hoverIconUrl="/resources/lorvotor/themes/blue/shared/igsh_pagerlp.gif"
		styleClass="demoLink" hoverStyleClass="demoLinkHover"/></p>
	<p><lv:link id="smart" value="Refresh the time only" smartRefreshIds="f:time" actionListener="#{linkBean.listen}"/>
		<h:outputText id="time" value="#{linkBean.now}"/></p>
</h:form>
</body>
</html>
</f:view>
