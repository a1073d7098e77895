package com.selnelor.iparty.model.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class ResponseJsonTest {

    @Test
    public void serverErrorFieldDecidesSuccess() {
        Gson gson = new Gson();
        CheckPhoneResponse taken = gson.fromJson("{\"error\":0,\"exists\":1}", CheckPhoneResponse.class);
        assertTrue(taken.isSuccesed());
        assertEquals(1, taken.exists);
        CheckPhoneResponse refused = gson.fromJson("{\"error\":1001,\"msg\":\"token\"}", CheckPhoneResponse.class);
        assertFalse(refused.isSuccesed());
        assertEquals("token", refused.msg);
    }
}
