/* Pickers of the user pages: the organisations of /org/showOrgComTree.action in a select,
   the roles of /role/showRoleComTree.action as roleIDs checkboxes. */
function addOrgs(select, nodes, selected, depth) {
  nodes.forEach(function (n) {
    if (n.id !== '') {
      var o = new Option(new Array(depth + 1).join('\u3000') + n.text, n.id);
      o.selected = n.id === selected;
      select.add(o);
    }
    if (n.children) addOrgs(select, n.children, selected, n.id === '' ? depth : depth + 1);
  });
}
function fillOrgs(select, selected) {
  fetch('../org/showOrgComTree.action').then(function (r) { return r.json(); })
    .then(function (nodes) { addOrgs(select, nodes, selected, 0); });
}
function fillRoles(box, selected) {
  fetch('../role/showRoleComTree.action').then(function (r) { return r.text(); })
    .then(function (text) {
      (text ? JSON.parse(text) : []).forEach(function (n) {
        var label = document.createElement('label'), input = document.createElement('input');
        input.type = 'checkbox';
        input.name = 'roleIDs';
        input.value = n.id;
        input.checked = selected.indexOf(n.id) >= 0;
        label.appendChild(input);
        label.appendChild(document.createTextNode(n.text + ' '));
        box.appendChild(label);
      });
    });
}
