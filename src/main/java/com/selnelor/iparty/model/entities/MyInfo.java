package com.selnelor.iparty.model.entities;

import com.selnelor.iparty.model.response.MyInfoResponse;

/**
 * The answer of friend/myinfo: labels, ranking, score and signature.
 */
public class MyInfo extends MyInfoResponse {
}
