/*
 * Per-photo progress: with currentNum from 0, the last of 3 photos has currentNum 2, so a batch is
 * complete when currentNum + 1 == totalNum.
 */
package com.selnelor.iparty.model.event;

/**
 * One uploaded photo of a batch; currentNum counts from 0.
 */
public class UploadPhotoEvent {
    public String url;
    public int totalNum;
    public int currentNum;

    public UploadPhotoEvent(String url, int totalNum, int currentNum) {
        this.url = url;
        this.totalNum = totalNum;
        this.currentNum = currentNum;
    }
}
