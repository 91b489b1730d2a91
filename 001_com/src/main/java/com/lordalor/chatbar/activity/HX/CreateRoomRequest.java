/*
 * Sends the chat room creation form to the server. It copies the room fields held by the activity
 * of the owning ChatRoomCreateThread into a string map, adds the verification question only when
 * verification is on, and passes the map to RequestLogic.startUploadWithType as upload type 5. If
 * that call throws FileNotFoundException, the activity's startSaveThread is called instead.
 */
package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.logic.RequestLogic;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Task that creates the chat room request.
 */
final class CreateRoomRequest implements Runnable {

    final ChatRoomCreateThread holder;

    CreateRoomRequest(ChatRoomCreateThread thread) {
        this.holder = thread;
    }

    /**
     * Builds {@code chatbar_cp.php} create chat room request map
     * and sends via {@link RequestLogic}.
     */
    @Override
    public final void run() {
        // The buffer only ever yields the fixed relative address chatbar_cp.php?a=1.
        StringBuffer sb = new StringBuffer();
        sb.append("chatbar_cp.php?a=1");
        String url = sb.toString();
        Map<String,String> params = new HashMap<String, String>();
        params.put("ac", "chatgroups");
        params.put("op", "create");
        params.put("cgname", holder.activity.roomName);
        params.put("hxgroupid", holder.activity.roomId);
        // currentUser must be non-null here, or getUid throws before the request is sent.
        params.put("lbuid", holder.activity.currentUser.getUid());
        params.put("introduction", holder.activity.roomBrief);
        params.put("cgtype", holder.activity.roomType);
        params.put("pic", holder.activity.imagePath);
        params.put("joinverify", holder.activity.needVerify);
        params.put("joinperm", holder.activity.joinScope);
        // The comparison is written on the literal so a null needVerify skips the question instead
        // of throwing; any value other than "1" leaves question out.
        if ("1".equals(holder.activity.needVerify)) {
            params.put("question", holder.activity.verifyText);
        }
        try {
            // The map goes in a one-element Object array, the argument form this upload call
            // takes.
            RequestLogic.startUploadWithType(holder.activity, url, 5, new Object[] {
                params
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The fallback runs only for FileNotFoundException; any other exception from the
            // upload call propagates out of run.
            holder.activity.startSaveThread();
        }
    }
}
