/*
 * Collects the string fields of a login or pay result and renders them as one JSON object; each
 * setter returns the builder, so calls chain as new
 * BuilderData().setOrderId("o1").setErrorCode("0").
 */
package com.tortanix.channel.framework;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class BuilderData {
    /**
     * LinkedHashMap keeps the order in which setters were first called, and that order becomes the
     * JSON key order. The tests compare whole strings, so that order is part of the output.
     */
    private final Map<String, String> m_Data = new LinkedHashMap<>();

    public BuilderData setOrderId(String orderId) {
        m_Data.put("orderId", orderId);
        return this;
    }

    public BuilderData setProductId(String productId) {
        m_Data.put("productId", productId);
        return this;
    }

    public BuilderData setErrorCode(String errorCode) {
        m_Data.put("errorCode", errorCode);
        return this;
    }

    public BuilderData setMsg(String msg) {
        m_Data.put("msg", msg);
        return this;
    }

    @Override
    public String toString() {
        // A builder with no fields set prints as {}, which is what a successful login reports in
        // the tests.
        return new JSONObject(m_Data).toString();
    }
}
