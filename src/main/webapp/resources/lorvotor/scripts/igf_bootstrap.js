/*
 * Client side of the shared layer: the functions the renderers write into pages.
 * Plain ES5, no other library.
 */
var ig = window.ig || {};

/* loads the theme stylesheet once; called by every bootstrap tag */
function igBootstrap(scriptsUrl, themeUrl) {
	if (ig.themeUrl == themeUrl) return;
	ig.scriptsUrl = scriptsUrl;
	ig.themeUrl = themeUrl;
	var link = document.createElement('link');
	link.rel = 'stylesheet';
	link.type = 'text/css';
	link.href = themeUrl + '/igf_shared.css';
	(document.getElementsByTagName('head')[0] || document.documentElement).appendChild(link);
}

ig.EVENT = 'com.lorvotor.faces.CLIENT_SIDE_EVENT';
ig.components = {};

ig.addEventListener = function (el, type, fn, capture) {
	if (el.addEventListener) el.addEventListener(type, fn, !!capture);
	else if (el.attachEvent) el.attachEvent('on' + type, fn);
};

/* the form that holds the element with the given id, else the first form */
ig.findForm = function (id) {
	var el = id ? document.getElementById(id) : null;
	while (el && el.tagName != 'FORM') el = el.parentNode;
	return el || document.forms[0];
};

ig.setField = function (form, name, value) {
	var field = form.elements[name];
	if (!field) {
		field = document.createElement('input');
		field.type = 'hidden';
		field.name = name;
		form.appendChild(field);
	}
	field.value = value;
};

/* posts the form with the event "src::name::arg" */
ig.submit = function (src, name, arg, target) {
	var form = ig.findForm(src), oldTarget = form.target;
	ig.setField(form, ig.EVENT, (src || '') + '::' + (name || '') + '::' + (arg || ''));
	if (target) form.target = target;
	form.submit();
	form.target = oldTarget;
	ig.setField(form, ig.EVENT, '');
};

ig.navigateToUrl = function (url, clientId, target) {
	if (target) window.open(url, target);
	else window.location.href = url;
};

ig.showStatusMsg = function (msg) {
	window.status = msg;
};

ig.registerComponent = function (id) {
	ig.components[id] = document.getElementById(id);
};

ig.registerOnloadCallback = function (code) {
	var fn = new Function(code);
	if (document.readyState == 'complete') fn();
	else ig.addEventListener(window, 'load', fn, false);
};

ig.ui = {
	focus: function (id) {
		var el = document.getElementById(id);
		if (el && el.focus) el.focus();
	}
};

/*
 * Hover swaps: a link or stepper carries odc/ohc (class) and odiu/ohiu (icon, img id = its id + "i");
 * a header link adds oedc/oehc/oediu/oehiu for its expanded state; odsbld="true" turns hover off.
 * A pager's page-number links (otype="PagerLink") take their classes from the pager table.
 */
ig.hoverOwner = function (el) {
	for (; el && el.getAttribute; el = el.parentNode) {
		if (el.getAttribute('ohc') || el.getAttribute('ohiu') || el.getAttribute('oehc') || el.getAttribute('oehiu')
				|| el.getAttribute('otype') == 'PagerLink') return el;
	}
	return null;
};

ig.hover = function (e, over) {
	e = e || window.event;
	var el = ig.hoverOwner(e.target || e.srcElement), related = e.relatedTarget || (over ? e.fromElement : e.toElement);
	if (!el || el.getAttribute('odsbld') == 'true') return;
	for (var r = related; r; r = r.parentNode) if (r == el) return;
	if (el.getAttribute('otype') == 'PagerLink') {
		var t = el;
		while (t && t.getAttribute && !t.getAttribute('ohcPagerLink')) t = t.parentNode;
		if (t && t.getAttribute && el.className != t.getAttribute('oscPagerLink'))
			el.className = t.getAttribute(over ? 'ohcPagerLink' : 'odcPagerLink') || '';
		return;
	}
	var img = el.id ? document.getElementById(el.id + 'i') : null;
	if (over) el.igExpanded = el.getAttribute('otype') == 'HeaderLink'
		&& ((el.getAttribute('oedc') && el.className == el.getAttribute('oedc'))
			|| (img && el.getAttribute('oediu') && img.getAttribute('src') == el.getAttribute('oediu')));
	var p = (el.igExpanded ? 'oe' : 'o') + (over ? 'h' : 'd');
	var cls = el.getAttribute(p + 'c'), icon = el.getAttribute(p + 'iu');
	if (cls || !over) el.className = cls || '';
	if (icon && img) img.src = icon;
};

ig.addEventListener(document, 'mouseover', function (e) { ig.hover(e, true); }, false);
ig.addEventListener(document, 'mouseout', function (e) { ig.hover(e, false); }, false);

/*
 * Smart refresh: posts the form in the background with the event and the ids to refresh
 * ("src,id1,..."), then puts each component fragment of the text/xml answer in place of the element
 * with its id, takes the new view state and runs the callback. An answer asking for a full page
 * submit, or a failed request, falls back to ig.submit.
 */
ig.SMART_REFRESH = 'com.lorvotor.faces.SMART_REFRESH_COMPONENTS';

ig.smartSubmit = function (src, name, arg, ids, callback) {
	var form = ig.findForm(src);
	if (window.smartRefreshSupport === false || !window.XMLHttpRequest || !form) return ig.submit(src, name, arg, null);
	var data = [], i, j, el;
	for (i = 0; i < form.elements.length; i++) {
		el = form.elements[i];
		if (!el.name || el.disabled || el.name == ig.EVENT || el.name == ig.SMART_REFRESH
				|| /^(submit|button|reset|image|file)$/i.test(el.type)
				|| (/^(checkbox|radio)$/i.test(el.type) && !el.checked)) continue;
		if (el.type == 'select-multiple') {
			for (j = 0; j < el.options.length; j++)
				if (el.options[j].selected) data.push(ig.param(el.name, el.options[j].value));
		} else data.push(ig.param(el.name, el.value));
	}
	data.push(ig.param(ig.EVENT, (src || '') + '::' + (name || '') + '::' + (arg || '')));
	data.push(ig.param(ig.SMART_REFRESH, ids || src || ''));
	var xhr = new XMLHttpRequest();
	xhr.open('POST', form.action, true);
	xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	xhr.onreadystatechange = function () {
		if (xhr.readyState != 4) return;
		if (xhr.status != 200 || !ig.applyFragments(xhr.responseXML, form)) return ig.submit(src, name, arg, null);
		if (callback) {
			if (typeof window[callback] == 'function') window[callback](src, name, arg, ids);
			else eval(callback);
		}
	};
	xhr.send(data.join('&'));
};

ig.param = function (name, value) {
	return encodeURIComponent(name) + '=' + encodeURIComponent(value);
};

/* applies a smart refresh answer; false when it asks for a full page submit or is no answer */
ig.applyFragments = function (xml, form) {
	var root = xml && xml.documentElement, i, k, node, holder, fresh, old, fields;
	if (!root || root.nodeName != 'fragments' || root.getElementsByTagName('action').length) return false;
	for (i = 0; i < root.childNodes.length; i++) {
		node = root.childNodes[i];
		if (node.nodeType != 1) continue;
		holder = document.createElement('div');
		holder.innerHTML = ig.fragmentText(node);
		if (node.nodeName == 'state') {
			fields = holder.getElementsByTagName('input');
			for (k = 0; k < fields.length; k++) ig.setField(form, fields[k].name, fields[k].value);
			continue;
		}
		// the element with the fragment's id, found inside any table wrapper of a td or tr
		old = document.getElementById(node.getAttribute('id'));
		fresh = ig.findById(holder, node.getAttribute('id'));
		if (old && fresh) old.parentNode.replaceChild(fresh, old);
	}
	return true;
};

ig.fragmentText = function (node) {
	var content = node.getElementsByTagName('content')[0], text = '', i;
	for (i = 0; content && i < content.childNodes.length; i++) text += content.childNodes[i].nodeValue || '';
	return text;
};

ig.findById = function (root, id) {
	var all = root.getElementsByTagName('*'), i;
	for (i = 0; i < all.length; i++) if (all[i].id == id) return all[i];
	return null;
};
