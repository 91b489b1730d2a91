/*
 * Plain holder pairing a size with a face image address, which its constructor can set.
 */
package com.lordalor.chatbar.entity;

public class TopFileParams{

    public TopFileParams(){}
    public TopFileParams(int size,String faceurl){
        this.size = size;
        this.faceurl = faceurl;
    }
    public int size;
    public String faceurl;

}
