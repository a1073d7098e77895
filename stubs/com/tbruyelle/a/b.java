// Stand-in for RxPermissions under its shrunk name com.tbruyelle.a.b: b(perms) = request(perms).
package com.tbruyelle.a;

import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class b extends RxPermissions {
    public b(FragmentActivity activity) {
        super(activity);
    }

    public Observable<Boolean> b(String... permissions) {
        return request(permissions);
    }
}
