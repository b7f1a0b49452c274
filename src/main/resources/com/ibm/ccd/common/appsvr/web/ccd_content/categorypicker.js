// The category picker's selection: the ids in its hidden field, separated by "|".
function selectedCategoryIds() {
  var v = document.getElementsByName(window.g_selectedCatIdsEltName)[0].value;
  return v == "" ? [] : v.split("|");
}
function setSelectedCategoryIds(ids) { document.getElementsByName(window.g_selectedCatIdsEltName)[0].value = ids.join("|"); }
function addCategoryToSelectedList(id) {
  var ids = selectedCategoryIds();
  if (ids.indexOf(id) < 0) { ids.push(id); }
  setSelectedCategoryIds(ids);
}
function addCheckedCategoriesToSelectedList() {
  var boxes = document.getElementsByName(window.g_catCheckBoxEltName);
  for (var i = 0; i < boxes.length; i++) { if (boxes[i].checked) { addCategoryToSelectedList(boxes[i].value); } }
}
function deleteCategoryFromSelectedList(id) {
  setSelectedCategoryIds(selectedCategoryIds().filter(function (x) { return x != id; }));
}
