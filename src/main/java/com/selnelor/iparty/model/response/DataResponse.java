/*
 * Generic reply: the BaseResponse fields plus a payload of type T.
 */
package com.selnelor.iparty.model.response;

/**
 * Parse with the full parameterized type. If T is erased, Gson cannot tell which class data should
 * be.
 */
public class DataResponse<T> extends BaseResponse {
  public T data;
}
