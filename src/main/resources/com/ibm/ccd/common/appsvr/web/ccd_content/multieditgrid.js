// The cells of the multi-edit grid (ItemMultiEditGrid): drawGrid writes one input per cell, named
// PREFIX + COL + "/" + ROW so that the page posts each value back to the grid widget.
function getElement(id) { return document.getElementById(id); }
function getFunctionByName(name) { return window[name]; }
function setObjectByName(name, value) { window[name] = value; }
function getObjectByName(name) { return window[name]; }
function newObject(name, a, b) { return new window[name](a, b); }
function notifyObjectOnload(name) { }
function registerShortcut(key, x, script) { }
function delayedEval(script) { setTimeout(function () { try { eval(script); } catch (e) { } }, 0); }
function keyboardClick(elt) { }
function bringInFocus(id) { var e = getElement(id); if (e) { e.focus(); } }
function grid_esc(s) { return String(s).replace(/&/g, "&amp;").replace(/'/g, "&#39;").replace(/</g, "&lt;"); }
function drawGrid(width, height, nbCols, nbRows, prefix, colWidths, rowHeights, rowColors, cellColors, readonly,
                  values, selectIds, types, linkedCtgs, extras, editors) {
  var s = "<div id='maincelldiv' style='overflow:auto'><table border=1 style='border-collapse:collapse'>";
  for (var j = 0; j < nbRows; j++) {
    s += "<tr style='background-color:" + rowColors[j] + "'>";
    for (var i = 0; i < nbCols; i++) {
      var k = j * nbCols + i;
      var type = types[k] == "password" ? "password" : "text";
      s += "<td style='width:" + colWidths[i] + "px'><input id='cell_" + k + "' type='" + type + "' name='" + prefix + i + "/" + j
        + "' value='" + grid_esc(values[k]) + "' style='width:100%; background-color:" + cellColors[k] + "' "
        + (readonly[k] == "readonly" ? "readonly tabindex=-1 " : "") + (extras[k] == "-1" ? "" : extras[k]) + "></td>";
    }
    s += "</tr>";
  }
  document.write(s + "</table></div>");
}
function CGrid(rows, cols) { this.rows = rows; this.cols = cols; }
CGrid.prototype.setRowsCols = function (rowRows, colCols, maxLengths, cellRows, cellCols) { this.colCols = colCols; };
CGrid.prototype.autofitCol = function (widthId, col, size) {
  var w = getElement(widthId); if (w) { w.value = size ? 8 * size : 10 * this.colCols[col]; w.form.submit(); }
};
CGrid.prototype.autofitRow = function (row, min) { };
function CGrid_showLookupTableEditor(ctrl, table) { }
function CGrid_hideSelect(select) { select.style.visibility = "hidden"; }
