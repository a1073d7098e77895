/*
 * Plain event carrier with public fields, set directly by the poster.
 */
package com.selnelor.iparty.model.event;

/**
 * A deleted photo: its file key and its index in the shown list.
 */
public class DeletePhotoEvent {
    public String fileKey;
    public int index;
}
