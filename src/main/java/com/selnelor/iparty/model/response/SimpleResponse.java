/*
 * Reply with nothing beyond the inherited error code and message.
 */
package com.selnelor.iparty.model.response;

public class SimpleResponse extends BaseResponse {
}
