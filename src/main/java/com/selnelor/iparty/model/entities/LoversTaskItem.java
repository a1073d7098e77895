/*
 * One question-and-answer step of a lovers task, with ask and answer text, voice and image fields.
 * The image lists are declared as ArrayList of String, both Serializable types, so serializing an
 * item carries them along.
 */
package com.selnelor.iparty.model.entities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 恋爱任务
 */

public class LoversTaskItem implements Serializable
{
    public String ask;

    public String begintime;

    public String answervoice;

    public int status;  //问题中->已回答

    public ArrayList<String> answerimgs;

    public int score;

    public String loverid;

    public String endtime;

    public String askvoice;

    public int seqno;

    public String answer;

    public String title;

    public ArrayList<String> askimgs;

    public String user2;

    public String taskid;
    public String user1;

}
