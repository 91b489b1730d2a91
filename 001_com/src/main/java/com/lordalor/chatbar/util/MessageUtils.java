/*
 * Turns an easemob chat message into a short preview string drawn from app resources. It also
 * offers two separate checks: whether external storage is mounted and whether a network is active.
 * getMessageText chooses its text by message type, and the two checks are independent of it.
 */
package com.lordalor.chatbar.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lordalor.chatbar.R;

/**
 * 消息类型工具类
 * 
 */
public final class MessageUtils
{
    private static String getStringResource(Context context, int resId)
    {
        return context.getResources().getString(resId);
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     * 
     * @param message
     * @param context
     * @return
     */
    public static String getMessageText(EMMessage message, Context context)
    {
        String text = "";
        switch (message.getType())
        {
            case TXT:
                // Text messages flagged as voice calls get the voice-call label in front of their
                // body; without the attribute the flag defaults to false.
                boolean isVoiceCalll = message.getBooleanAttribute("is_voice_call", false);
                if (!isVoiceCalll)
                {
                    TextMessageBody textBody = (TextMessageBody) message.getBody();
                    text = textBody.getMessage();
                }
                else
                {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    String voicePrifix = getStringResource(context, R.string.voice_call);
                    text = voicePrifix + txtBody.getMessage();
                }
                break;
            case LOCATION:
                // Received locations format the sender's nickname attribute into the template. If
                // that attribute is missing, the exception is logged and the unformatted template
                // is kept.
                if (message.direct == EMMessage.Direct.RECEIVE)
                {
                    text = getStringResource(context, R.string.location_recv);
                    try
                    {
                        text = String.format(text, message.getStringAttribute("nickname"));
                    }
                    catch (EaseMobException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    text = getStringResource(context, R.string.location_prefix);
                }
                break;
            // Image, voice, file and video messages get a fixed label, and their body is ignored.
            case IMAGE:
                text = getStringResource(context, R.string.picture);
                break;
            case VOICE:
                text = getStringResource(context, R.string.voice);
                break;
            case FILE:
                text = getStringResource(context, R.string.file);
                break;
            case VIDEO:
                text = getStringResource(context, R.string.video);
                break;
            // Any other type prints to stderr and gives an empty string.
            default:
                System.err.println("error, unknow type");
                return "";
        }
        return text;
    }

    /**
     * 判断sdcard是否已经安装
     * 
     * @return
     */
    public static boolean isSdcardMounted()
    {
        // Only the fully mounted state counts; read-only mounting returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断当前网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context)
    {
        // A null context or no active network gives false; otherwise the active network's
        // isAvailable decides.
        if (context != null)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null)
                return networkInfo.isAvailable();
        }

        return false;
    }
}
