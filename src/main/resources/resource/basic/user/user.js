/* Pickers of the user pages: the organisations of /org/showOrgComTree.action in a select,
   the roles of /role/showRoleComTree.action as roleIDs checkboxes. The page may hold the
   selected organisation as option#current (the root organisation is not in the tree). */
function addOrgs(select, nodes, selected, depth) {
  nodes.forEach(function (n) {
    if (n.id !== '') {
      var current = document.getElementById('current');
      if (n.id === selected && current) current.remove();
      select.add(new Option(new Array(depth + 1).join('\u3000') + n.text, n.id, n.id === selected, n.id === selected));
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
        input.defaultChecked = selected.indexOf(n.id) >= 0;
        label.appendChild(input);
        label.appendChild(document.createTextNode(n.text + ' '));
        box.appendChild(label);
      });
    });
}
