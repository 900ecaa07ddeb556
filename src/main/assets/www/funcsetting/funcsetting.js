// Lists the studio ("ch") and group ("gr") buttons that wb.querySort() returns, lets each be
// shown or hidden and moved up or down, and saves each list with wb.saveSort(). The page that
// loads this script sets LABELS (button name to the label the app shows) and TEXTS.
var lists = {ch: [], gr: []};

function label(type, name) {
    return LABELS[type][name] || name.toUpperCase();
}

function move(type, index, step) {
    var list = lists[type];
    var other = index + step;
    if (other < 0 || other >= list.length) {
        return;
    }
    var item = list[index];
    list[index] = list[other];
    list[other] = item;
    render();
}

function button(text, onclick) {
    var b = document.createElement('button');
    b.textContent = text;
    b.onclick = onclick;
    return b;
}

function render() {
    ['ch', 'gr'].forEach(function (type) {
        var ul = document.getElementById(type);
        ul.innerHTML = '';
        lists[type].forEach(function (item, index) {
            var li = document.createElement('li');
            var show = document.createElement('input');
            show.type = 'checkbox';
            show.checked = item.is_show;
            show.onchange = function () {
                item.is_show = show.checked;
            };
            var name = document.createElement('span');
            name.textContent = label(type, item.name);
            li.appendChild(show);
            li.appendChild(name);
            li.appendChild(button('\u2191', function () { move(type, index, -1); }));
            li.appendChild(button('\u2193', function () { move(type, index, 1); }));
            ul.appendChild(li);
        });
    });
}

function save() {
    ['ch', 'gr'].forEach(function (type) {
        wb.saveSort(JSON.stringify({type: type, data: lists[type]}));
    });
    document.getElementById('saved').textContent = TEXTS.saved;
}

window.onload = function () {
    var sort = JSON.parse(wb.querySort());
    lists.ch = sort.ch;
    lists.gr = sort.gr;
    document.getElementById('ch_title').textContent = TEXTS.ch;
    document.getElementById('gr_title').textContent = TEXTS.gr;
    document.getElementById('save').textContent = TEXTS.save;
    render();
};
