// Script of com.zalvivex.tankeapp.richtext.RichEditor: the RE commands the editor screen sends, and the
// change report (REBridge.onChange) that keeps RichEditor.getHtml() current.
var RE = {};
RE.editor = document.getElementById('editor');
RE.range = null;

RE.changed = function() {
    if (window.REBridge) {
        window.REBridge.onChange(RE.editor.innerHTML);
    }
};
RE.editor.addEventListener('input', RE.changed);

RE.setHtml = function(contents) {
    RE.editor.innerHTML = decodeURIComponent(contents.replace(/\+/g, '%20'));
    RE.changed();
};
RE.getHtml = function() { return RE.editor.innerHTML; };

RE.setBaseFontSize = function(size) { RE.editor.style.fontSize = size; };
RE.setBaseTextColor = function(color) { RE.editor.style.color = color; };
RE.setPadding = function(left, top, right, bottom) {
    RE.editor.style.paddingLeft = left;
    RE.editor.style.paddingTop = top;
    RE.editor.style.paddingRight = right;
    RE.editor.style.paddingBottom = bottom;
};
RE.setPlaceholder = function(placeholder) { RE.editor.setAttribute('placeholder', placeholder); };
RE.setInputEnabled = function(enabled) { RE.editor.contentEditable = String(enabled); };

RE.focus = function() {
    var range = document.createRange();
    range.selectNodeContents(RE.editor);
    range.collapse(false);
    var selection = window.getSelection();
    selection.removeAllRanges();
    selection.addRange(range);
    RE.editor.focus();
};

// Keeps the caret so that an insert made after a dialog or picker lands where the user was.
RE.prepareInsert = function() {
    var selection = window.getSelection();
    if (selection.rangeCount > 0 && RE.editor.contains(selection.getRangeAt(0).commonAncestorContainer)) {
        RE.range = selection.getRangeAt(0).cloneRange();
    }
};
RE.restore = function() {
    if (RE.range) {
        var selection = window.getSelection();
        selection.removeAllRanges();
        selection.addRange(RE.range);
    }
};

RE.exec = function(command, value) {
    RE.restore();
    document.execCommand(command, false, value);
    RE.changed();
};
RE.setBold = function() { RE.exec('bold'); };
RE.setItalic = function() { RE.exec('italic'); };
RE.setUnderline = function() { RE.exec('underline'); };
RE.setStrikeThrough = function() { RE.exec('strikeThrough'); };
RE.setSubscript = function() { RE.exec('subscript'); };
RE.setSuperscript = function() { RE.exec('superscript'); };
RE.setNumbers = function() { RE.exec('insertOrderedList'); };
RE.setBullets = function() { RE.exec('insertUnorderedList'); };
RE.setJustifyLeft = function() { RE.exec('justifyLeft'); };
RE.setJustifyCenter = function() { RE.exec('justifyCenter'); };
RE.setJustifyRight = function() { RE.exec('justifyRight'); };
RE.setIndent = function() { RE.exec('indent'); };
RE.setOutdent = function() { RE.exec('outdent'); };
RE.setBlockquote = function() { RE.exec('formatBlock', '<blockquote>'); };
RE.setTextColor = function(color) { RE.exec('foreColor', color); };
RE.insertImage = function(url, alt) {
    RE.exec('insertHTML', '<img src="' + url + '" alt="' + alt + '" /><br/>');
};
