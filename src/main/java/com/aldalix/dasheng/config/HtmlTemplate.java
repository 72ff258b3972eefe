/*
 * Supplies string pieces for building an HTML page shown in a WebView. HTML_HEAD opens the
 * document, STYLE_OPEN_TAG plus one CSS string adds a stylesheet, and a BODY_*_START string closes
 * the head and opens the body with a div whose id is tempdiv. PAGE_TEMPLATE_WITH_LOADER, placed
 * after the content, adds the loader script and closes div, body and html. Each CSS string ends
 * with its own </style> and each body string begins with </head>. Joining them in any other order
 * therefore produces broken markup.
 */
package com.aldalix.dasheng.config;

public class HtmlTemplate {
    public static final String STYLE_OPEN_TAG="<style>";
    /**
     * The three CSS variants differ only in paragraph color. All of them stretch images to full
     * width and make images inside paragraphs display as blocks.
     */
    public static final String CSS_LIGHT_GRAY_TEXT="p {color:#777777;margin-bottom:20px;} img{margin:0px 0px 0px 0px;padding:2px;width:100%;} p img{display:block;}p img:before{content:' ';display:table;}</style>";
    public static final String CSS_DARK_TEXT="p {color:#464646;margin-bottom:20px;} img{margin:0px 0px 0px 0px;padding:2px;width:100%;} p img{display:block;}p img:before{content:' ';display:table;}</style>";
    public static final String CSS_GRAY_TEXT="p {color:#666666;margin-bottom:20px;} img{margin:0px 0px 0px 0px;padding:2px;width:100%;} p img{display:block;}p img:before{content:' ';display:table;}</style>";

    /**
     * After 300 ms the script adds zepto.min.js from the app assets, and only in zepto's onload
     * handler does it add lazyload.js. This means the lazy loader runs only after zepto has
     * loaded. The script is the same as the start of PAGE_TEMPLATE_WITH_LOADER but lacks the
     * closing tags.
     */
    public static final String ZEPTO_LOADER_SCRIPT="<script type=\"text/javascript\"> setTimeout(function () {\n" +
            "        var zepto = document.createElement('script');\n" +
            "        zepto.setAttribute('type', \"text/javascript\");\n" +
            "        zepto.setAttribute('charset', \"utf-8\");\n" +
            "        zepto.setAttribute('src', \"file:///android_asset/js/zepto.min.js\");\n" +
            "        document.body.appendChild(zepto);\n" +
            "        zepto.onload = function () {\n" +
            "            var lazyload = document.createElement('script');\n" +
            "            lazyload.setAttribute('type', \"text/javascript\");\n" +
            "            lazyload.setAttribute('charset', \"utf-8\");\n" +
            "            lazyload.setAttribute('src', \"file:///android_asset/js/lazyload.js\");\n" +
            "            document.body.appendChild(lazyload);\n" +
            "        };\n" +
            "    }, 300);\n" +
            "</script>\n";
    public static final String HTML_HEAD="<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">";

    /**
     * The body variants differ only in background color, and the two dark variants are identical.
     * Each pads the content by 14px.
     */
    public static final String BODY_LIGHT_BG_START = "</head><body style='margin:0px;background:#fafafa;padding:14px;'><div id=\"tempdiv\">";
    public static final String BODY_WHITE_BG_START = "</head><body style='margin:0px;background:#ffffff;padding:14px;'><div id=\"tempdiv\">";
    public static final String BODY_DARK_BG_START = "</head><body style='margin:0px;background:#252525;padding:14px;'><div id=\"tempdiv\">";
    public static final String BODY_DARK_BG_START_ALT = "</head><body style='margin:0px;background:#252525;padding:14px;'><div id=\"tempdiv\">";

    /**
     * Ending a page with ZEPTO_LOADER_SCRIPT instead of this string would leave div, body and html
     * unclosed.
     */
    public static final String PAGE_TEMPLATE_WITH_LOADER = "<script type=\"text/javascript\"> setTimeout(function () {\n" +
            "        var zepto = document.createElement('script');\n" +
            "        zepto.setAttribute('type', \"text/javascript\");\n" +
            "        zepto.setAttribute('charset', \"utf-8\");\n" +
            "        zepto.setAttribute('src', \"file:///android_asset/js/zepto.min.js\");\n" +
            "        document.body.appendChild(zepto);\n" +
            "        zepto.onload = function () {\n" +
            "            var lazyload = document.createElement('script');\n" +
            "            lazyload.setAttribute('type', \"text/javascript\");\n" +
            "            lazyload.setAttribute('charset', \"utf-8\");\n" +
            "            lazyload.setAttribute('src', \"file:///android_asset/js/lazyload.js\");\n" +
            "            document.body.appendChild(lazyload);\n" +
            "        };\n" +
            "    }, 300);\n" +
            "</script>\n" +
            "</div></body></html>";

}
