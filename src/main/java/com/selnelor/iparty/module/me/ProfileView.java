/*
 * Callbacks for the profile screen: a profile, album photos, an upload status message or a generic
 * error.
 */
package com.selnelor.iparty.module.me;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.Album;
import com.selnelor.iparty.model.entities.Profile;

import java.util.List;

public interface ProfileView extends MvpView {
    void showProfile(Profile profile);

    void showError();

    void showUploadMessage(String msg);

    void showAlbums(List<Album> albums);
}
