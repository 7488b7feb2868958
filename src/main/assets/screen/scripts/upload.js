// Sends each picture to POST /files: the URL-encoded file name as a plain field first, then the
// file itself (the TV reads the name from the first field and writes the file part under it).
(function () {
  var form = document.getElementById('form');
  var input = document.getElementById('files');
  var log = document.getElementById('log');
  function note(text, ok) {
    var li = document.createElement('li');
    li.className = ok ? 'ok' : 'err';
    li.textContent = text;
    log.appendChild(li);
  }
  function send(files, i) {
    if (i >= files.length) return;
    var f = files[i];
    var data = new FormData();
    data.append('name', encodeURIComponent(f.name));
    data.append('file', f, f.name);
    var xhr = new XMLHttpRequest();
    xhr.open('POST', '/files');
    xhr.onload = function () { note(f.name + (xhr.status < 400 ? ' sent' : ' failed'), xhr.status < 400); send(files, i + 1); };
    xhr.onerror = function () { note(f.name + ' failed', false); send(files, i + 1); };
    xhr.send(data);
  }
  form.addEventListener('submit', function (e) {
    e.preventDefault();
    if (!input.files.length) { note('Choose one or more pictures first', false); return; }
    send(input.files, 0);
  });
})();
