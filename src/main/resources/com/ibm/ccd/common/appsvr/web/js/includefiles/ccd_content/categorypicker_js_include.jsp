// Helpers the widgets' scripts share: objects and functions by name, the form of the page.
function getFunctionByName(name) { return window[name]; }
function setObjectByName(name, value) { window[name] = value; }
function getObjectByName(name) { return window[name]; }
function getElement(id) { return document.getElementById(id); }
function keyboardClick(elt) { if (window.event && window.event.keyCode == 13) { elt.click(); } }
function showHideAnyDiv(id, show) { var d = document.getElementById(id); if (d) { d.style.display = show ? "block" : "none"; } }
function submitForm() {
  var f = document.getElementsByName(window.g_selectedCatIdsEltName)[0];
  (f ? f.form : document.forms[0]).submit();
}
