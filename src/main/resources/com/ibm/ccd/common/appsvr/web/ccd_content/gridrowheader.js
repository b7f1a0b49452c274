// The rows of the multi-edit grid by their place: the check box, the state sign and the row link.
var g_rowStates = [];
function buildRowState(row, checkBoxPath, iconId, rowNumberPath, state) {
  g_rowStates[row] = { checkBox: checkBoxPath, icon: iconId, link: rowNumberPath, state: state };
}
