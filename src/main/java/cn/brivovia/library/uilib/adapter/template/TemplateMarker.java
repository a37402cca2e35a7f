package cn.brivovia.library.uilib.adapter.template;

/**
 * 标记可使用模版的类
 */
public interface TemplateMarker {
}
