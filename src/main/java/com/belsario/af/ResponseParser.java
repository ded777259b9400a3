/*
 * Base for turning raw API response text into ApiResponse objects. parseResponse applies the
 * shared error convention. Null or empty text yields a failed response with code "-1", and
 * unparsable XML yields null. When the root has error children, the first one's msg and code texts
 * become the status and the code, with success set to false. Otherwise the default successful
 * ApiResponse is returned. createResponse returns null unless a subclass overrides it.
 */
package com.belsario.af;

import java.util.List;

import org.dom4j.Element;

/**
 * 响应信息的结果数据解析器。
 */
public abstract class ResponseParser {
    /**
     * 用来创建一个对象，将原始数据表示的对象作为响应结果的数据，保存到API响应器的结果数据中去。
     * @param rawContent 原始数据数据。
     * @return 新的响应器数据对象。
     */
    protected ApiResponse createResponse(String rawContent) {
        return null;
    }

    /**
     * 解析原始数据中的错误信息，生成响应器数据对象。
     * @param rawContent 原始数据数据。
     * @return 新的响应器数据对象；如果原始数据无法解析为XML，则返回null。
     */
    protected ApiResponse parseResponse(String rawContent) {
        ApiResponse ar = new ApiResponse();
        if (rawContent == null || "".equals(rawContent)) {
            ar.setCode("-1");
            ar.setStatus("连接超时！");
            ar.setSuccess(false);
        } else {
            XmlDocument xmlDocument = XmlDocument.parse(rawContent);
            if (xmlDocument == null) {
                ar = null;
            } else {
                // Only direct children of the root named error are checked. For example, an error
                // element holding code 12 and msg bad gives code "12" and status "bad".
                List<?> errors = xmlDocument.getRootElement().elements("error");
                if (errors != null && errors.size() > 0) {
                    Element error = (Element) errors.get(0);

                    String errorMsg = error.elementText("msg");
                    String errorCode = error.elementText("code");

                    // elementText yields null for a missing child, so callers always get non-null
                    // code and status strings here.
                    if (errorMsg == null) {
                        errorMsg = "";
                    }
                    if (errorCode == null) {
                        errorCode = "";
                    }

                    ar.setCode(errorCode);
                    ar.setStatus(errorMsg);
                    ar.setSuccess(false);
                }
                // Reached only when parsing succeeded; the null branch has no document to close.
                XmlDocument.close(xmlDocument);
            }
        }
        return ar;
    }
}
