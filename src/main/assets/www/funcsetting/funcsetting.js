// Lists the studio ("ch") and group ("gr") buttons that wb.querySort() returns, lets each be
// shown or hidden and moved up or down, and saves each list with wb.saveSort(). The page's lang
// picks the labels the app shows for each button, and the page's texts.
var LANGUAGES = {
    en: {
        ch: {ratio: 'RATIO', freeze: 'FREEZE', sleep: 'SLEEP', delay: 'Delay', easycap: 'EasyCap'},
        gr: {ratio: 'RATIO', freeze: 'FREEZE', sleep: 'SLEEP', delay: 'DELAY', easycap: 'EasyCap Number'},
        texts: {ch: 'Studio buttons', gr: 'Group buttons', save: 'Save', saved: 'Saved'}
    },
    zh: {
        ch: {ratio: '光比', freeze: '定格', sleep: '休眠', delay: '延时', easycap: '蒙版组'},
        gr: {ratio: '光比', freeze: '定格', sleep: '休眠', delay: '延闪', easycap: '蒙版号'},
        texts: {ch: '影室按钮', gr: '灯组按钮', save: '保存', saved: '已保存'}
    }
};
var language;
var lists = {ch: [], gr: []};

function label(type, name) {
    return language[type][name] || name.toUpperCase();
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

function add(parent, tag, text) {
    var element = document.createElement(tag);
    element.textContent = text;
    parent.appendChild(element);
    return element;
}

function render() {
    ['ch', 'gr'].forEach(function (type) {
        var ul = document.getElementById(type);
        ul.innerHTML = '';
        lists[type].forEach(function (item, index) {
            var li = add(ul, 'li', '');
            var show = add(li, 'input', '');
            show.type = 'checkbox';
            show.checked = item.is_show;
            show.onchange = function () {
                item.is_show = show.checked;
            };
            add(li, 'span', label(type, item.name));
            add(li, 'button', '\u2191').onclick = function () {
                move(type, index, -1);
            };
            add(li, 'button', '\u2193').onclick = function () {
                move(type, index, 1);
            };
        });
    });
}

function save() {
    ['ch', 'gr'].forEach(function (type) {
        wb.saveSort(JSON.stringify({type: type, data: lists[type]}));
    });
    document.getElementById('saved').textContent = language.texts.saved;
}

window.onload = function () {
    language = LANGUAGES[document.documentElement.lang];
    var sort = JSON.parse(wb.querySort());
    ['ch', 'gr'].forEach(function (type) {
        lists[type] = sort[type];
        add(document.body, 'h3', language.texts[type]);
        add(document.body, 'ul', '').id = type;
    });
    add(document.body, 'button', language.texts.save).onclick = save;
    add(document.body, 'span', '').id = 'saved';
    render();
};
