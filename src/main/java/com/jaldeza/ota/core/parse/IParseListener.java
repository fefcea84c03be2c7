/*
 * Reports a parse outcome: success carries no data, and failure carries a code and reason.
 */
package com.jaldeza.ota.core.parse;

public interface IParseListener {

    void onParseSuccess();

    void onParseFailed(int errorCode, String failReason);
}
