// The checks the validators of a form (com.ibm.ccd.common.web.webobjects) call: each gives ""
// when the element passes, else its message on a line.
function validate_form(errors) { if (errors == "") { return true; } alert(errors); return false; }
function v_err(ok, msg) { return ok ? "" : msg + "\n"; }
function v_filled(e) { return e != null && e.value != null && e.value.replace(/\s/g, "") != ""; }
var v_names = ["input_ctrl", "text_input_ctrl", "select_input_ctrl", "checkbox_input_ctrl", "radio_input_ctrl",
               "date_input_ctrl", "attr_input_ctrl", "ctrl_group", "pager_ctrl", "tabbed_pane"];
for (var i = 0; i < v_names.length; i++) {
  window["required_validator_" + v_names[i]] = function (e, msg) { return v_err(v_filled(e), msg); };
  window["string_validator_" + v_names[i]] = function (e, msg, chars) {
    var v = (e && e.value) ? e.value : "";
    for (var j = 0; j < chars.length; j++) { if (v.indexOf(chars.charAt(j)) >= 0) { return msg + "\n"; } }
    return "";
  };
}
function type_validator_number(e, msg) { return v_err(!v_filled(e) || !isNaN(Number(e.value.replace(/,/g, ""))), msg); }
function type_validator_currency(e, msg) { return type_validator_number(e, msg); }
function type_validator_integer(e, msg) { return v_err(!v_filled(e) || /^\s*[-+]?[\d,]+\s*$/.test(e.value), msg); }
function pattern_validator(e, pattern, msg) { return v_err(!v_filled(e) || new RegExp("^(?:" + pattern + ")$").test(e.value), msg); }
function required_checkbox_validator(boxes, msg) {
  for (var i = 0; i < boxes.length; i++) { if (boxes[i] && boxes[i].checked) { return ""; } }
  return msg + "\n";
}
