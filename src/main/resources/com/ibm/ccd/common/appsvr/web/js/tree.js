// A category tree drawn as table rows: cn(id, name, children) is a category, children null when
// not opened. A name adds the category to the picker's selection; "+" opens it.
function cn(id, name, children) { return { id: id, name: name, children: children, isSelectable: true }; }
function tree_esc(s) { return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/"/g, "&quot;"); }
function displayDrillDownNode(node, indent, isLast, isRoot) {
  var open = node.children == null ? "<a href='#' onclick='return openCategory(" + node.id + ")'>+</a> " : "&nbsp;&nbsp;";
  var name = node.isSelectable ? "<a href='#' id='cat_" + node.id + "' onclick='return pickCategory(" + node.id + ")'>"
      + tree_esc(node.name) + "</a>" : tree_esc(node.name);
  var s = "<tr><td nowrap>" + indent + open + name + "</td></tr>";
  for (var i = 0; node.children != null && i < node.children.length; i++) {
    s += displayDrillDownNode(node.children[i], indent + "&nbsp;&nbsp;&nbsp;&nbsp;", i == node.children.length - 1, false);
  }
  return s;
}
function openCategory(id) {
  document.getElementsByName(window.g_focusCatIdsEltName)[0].value = "" + id;
  submitForm();
  return false;
}
function pickCategory(id) {
  addCategoryToSelectedList("" + id);
  submitForm();
  return false;
}
