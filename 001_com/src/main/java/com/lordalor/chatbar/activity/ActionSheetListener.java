/*
 * Handles the choice made in the share menu of CollectDetailActivity. Choice 0 opens the
 * circle-share screen with the collected item, choice 1 opens the release-dynamic screen with it,
 * and choice 2 only closes the menu. For both share choices, the first voice, picture or video of
 * the item is resolved to a local file. It checks a copy saved under FileUtils2.getVideoDir(),
 * then the image loader's disk cache or the chat library's folders, and calls
 * activity.downloadMedia only when none exists. Paths, lengths and flags are written into fields
 * of the activity, so the activity and this listener share that state.
 */
package com.lordalor.chatbar.activity;

import android.widget.Toast;

import com.easemob.util.PathUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.dialog.ShareMenuListener;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.ImageUtil;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.util.List;

final class ActionSheetListener
  implements ShareMenuListener {
    /**
     * The activity that supplies collectEntity and moreDialog, and that receives the paths and
     * values worked out here.
     */
    final CollectDetailActivity activity;

    ActionSheetListener(CollectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShareSelected(int which) {
        // which is the chosen menu row. Any value other than 0, 1 or 2 does nothing and leaves the
        // dialog open.
        switch (which){

        case 0: {//分享到朋友圈
            CollectWithOtherEntity entity = activity.collectEntity;
            // mediaState is 1 for the circle share. The release branch below sets 2 before doing
            // the same kinds of lookups.
            activity.mediaState = 1;
            // Collect types follow the inline comments: 1 text, 2 picture, 3 voice, 4 video. Any
            // other type falls to default, so only the dialog is dismissed.
            switch (entity.getCollectType()) {
                default:
                    break;
                case 1://文字
                    // A null content still opens the screen, but with an error-message text in
                    // place of the content.
                    ShareToCircleActivity.startWithChatContent(activity, entity.content == null ? "消息有误！" : entity.content);
                    break;
                case 3: {//语音
                    // Only the first audio entry is shared. An empty list makes get(0) throw
                    // before anything else happens.
                    FriendsDynamicEntity.Audio audio = entity.getListAuido().get(0);
                    String audioUrl = audio.file;
                    activity.mediaPosition = audio.length;
                    // The name keeps the leading slash, so ".../a/v1" gives "/v1". A URL without
                    // any "/" makes lastIndexOf return -1, and substring(-1) throws.
                    String fileName = audioUrl.substring(audioUrl.lastIndexOf("/"));
                    // The extension test runs on the whole URL. "/v1" becomes "/v1.aac", while
                    // "/v1.amr" is kept as is.
                    if ((!audio.file.endsWith(".aac")) && (!audio.file.endsWith(".amr")))
                        fileName = fileName + ".aac";
                    String baseDir = FileUtils2.getVideoDir();
                    // First choice is a copy saved earlier at <videoDir>/video/<name>. This is the
                    // same path the download below writes to.
                    File savedFile = new File(baseDir + File.separator + "video" + File.separator + fileName);
                    if (savedFile.exists()) {
                        // The audio length taken from the entity is passed on as a string.
                        ShareToCircleActivity.startWithVoice(activity, savedFile.getPath(), activity.mediaPosition + "");
                        break;
                    }
                    String remoteName = audio.file.substring(audio.file.lastIndexOf("/"));
                    String localPath;
                    // Names without .aac or .amr are stored under a different local name.
                    // lookupFileName maps the slash-prefixed remote name to that local name.
                    if ((!remoteName.endsWith(".aac")) && (!remoteName.endsWith(".amr"))) {
                        String storedName = activity.app.getDbHelper().lookupFileName(audioUrl.substring(audioUrl.lastIndexOf("/")));
                        // A null or empty lookup falls back to a fixed name. The exists check
                        // below then fails unless such a file happens to be present, and the
                        // download path is taken.
                        if ((storedName == null) || ("".equals(storedName)))
                            storedName = "1234567890";
                        localPath = PathUtil.getInstance().getVoicePath().getAbsolutePath() + File.separator + storedName;
                    } else {
                        localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath() + File.separator + remoteName;
                    }

                    File localFile = new File(localPath);
                    if (localFile.exists()) {
                        ShareToCircleActivity.startWithVoice(activity, localFile.getPath(), activity.mediaPosition + "");
                        break;
                    }
                    // audioLength becomes 2 here. The image branch uses 3 and the video branch
                    // uses 1 before calling downloadMedia.
                    activity.audioLength = 2;
                    // videoUrl is the same <videoDir>/video/<name> path checked first above, so a
                    // finished download is found there on the next share attempt.
                    activity.videoUrl = FileUtils2.getVideoDir() + File.separator + "video" + File.separator + fileName;
                    // No share screen opens on this path. The call only starts fetching the voice
                    // file.
                    activity.downloadMedia(audioUrl, activity.videoUrl, true);
                    break;
                }
                case 2: {//图片
                    FriendsDynamicEntity.Pic pic = entity.getListPic().get(0);
                    // The disk cache returns a File that may not exist, which is why exists() is
                    // checked before copying.
                    File cachedFile = ImageLoader.getInstance().getDiskCache().get(pic.file);
                    String picName = pic.file.substring(pic.file.lastIndexOf("/"));
                    // Names that ImageUtil does not see as images get ".jpg" added, so "/p12"
                    // becomes "/p12.jpg".
                    String fileName = !ImageUtil.isImageFile(picName) ? picName + ".jpg" : picName;
                    // audioUrl holds the target image path <videoDir>/image/<name>. The download
                    // below also writes to this path.
                    activity.audioUrl = FileUtils2.getVideoDir() + File.separator + "image" + File.separator + fileName;
                    File imageFile = new File(activity.audioUrl);
                    // Order of sources: the saved copy, then the image loader's disk cache, then
                    // the chat library's image folder under the original name. Only the first one
                    // that exists is used.
                    if (!imageFile.exists()) {
                        if (cachedFile.exists())
                            FileUtils2.copyFile(cachedFile, imageFile);
                        else {
                            String filePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + pic.file.substring(pic.file.lastIndexOf("/"));
                            File chatImage = new File(filePath);
                            if (chatImage.exists())
                                FileUtils2.copyFile(chatImage, imageFile);
                        }
                    }
                    // This is checked again because neither copy may have happened.
                    if (imageFile.exists()) {
                        ShareToCircleActivity.startWithPicPath(activity, imageFile.getPath());
                        break;
                    }
                    // Nothing local was found, so the picture is downloaded straight to audioUrl.
                    activity.audioLength = 3;
                    activity.downloadMedia(pic.file, activity.audioUrl, true);
                    break;
                }
                case 4: {//视频
                    List<FriendsDynamicEntity.Video> listVideo = entity.getListVideo();
                    // Only the first video is shared. An empty list throws at get(0).
                    FriendsDynamicEntity.Video video = listVideo.get(0);
                    String fileName = video.file.substring(video.file.lastIndexOf("/"));
                    // "/m7" becomes "/m7.mp4". A URL already ending in .mp4 is kept.
                    if (!video.file.endsWith(".mp4"))
                        fileName = fileName + ".mp4";
                    String baseDir = FileUtils2.getVideoDir();
                    File savedVideo = new File(baseDir + File.separator + "video" + File.separator + fileName);
                    // videoFile holds the disk-cache file of the thumbnail URL, not of the video.
                    activity.videoFile = ImageLoader.getInstance().getDiskCache().get(video.thumb);
                    String thumbName = video.thumb.substring(video.thumb.lastIndexOf("/"));
                    String thumbFileName = !ImageUtil.isImageFile(thumbName) ? thumbName + ".jpg" : thumbName;
                    // secondText holds the thumbnail target path under <videoDir>/image.
                    activity.secondText = FileUtils2.getVideoDir() + File.separator + "image" + File.separator + thumbFileName;
                    File thumbFile = new File(activity.secondText);
                    // The thumbnail is prepared before the video is looked up, because every video
                    // share below needs both files.
                    if (!thumbFile.exists()) {
                        if (activity.videoFile.exists()) {
                            FileUtils2.copyFile(activity.videoFile, thumbFile);
                            // audioFile records the thumbnail file once the copy from the cache is
                            // done.
                            activity.audioFile = thumbFile;
                        }
                        else {
                            activity.audioLength = 1;
                            // A missing thumbnail is downloaded with false as the last argument.
                            // The flow then goes on to the video checks in the same call.
                            activity.downloadMedia(video.thumb, activity.secondText, false);
                        }
                    }
                    activity.videoLength = video.length;
                    // With the video saved but the thumbnail still missing (for example, its
                    // download has just started), the user gets a "resource is loading, share
                    // later" toast instead of a share.
                    if (savedVideo.exists()) {
                        if (thumbFile.exists()) {
                            ShareToCircleActivity.startWithVideo(activity, savedVideo.getPath(), thumbFile.getPath(), activity.videoLength + "");
                            break;
                        }
                        ToastUtils.showToast(activity.context, "资源正在加载,请稍后再分享！", Toast.LENGTH_LONG);
                        break;
                    }
                    String localPath;
                    // Non-.mp4 names go through the same lookupFileName mapping and fixed fallback
                    // as voice. Both cases look in the chat library's video folder.
                    if (!video.file.substring(video.file.lastIndexOf("/")).endsWith(".mp4")) {
                        String storedName = activity.app.getDbHelper().lookupFileName(video.file.substring(video.file.lastIndexOf("/")));
                        if ((storedName == null) || ("".equals(storedName)))
                            storedName = "1234567890";
                        localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath() + File.separator + storedName;
                    } else {
                        localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath() + File.separator + video.file.substring(video.file.lastIndexOf("/"));
                    }
                    File localVideo = new File(localPath);
                    if (localVideo.exists()) {
                        if (thumbFile.exists()) {
                            ShareToCircleActivity.startWithVideo(activity, localVideo.getPath(), thumbFile.getPath(), activity.videoLength + "");
                            break;
                        }
                        ToastUtils.showToast(activity.context, "资源正在加载,请稍后再分享！", Toast.LENGTH_LONG);
                        break;
                    }
                    // audioLength 1 and picUrl mark the pending video download. This can run after
                    // a thumbnail download was already started at the step above.
                    activity.audioLength = 1;
                    activity.picUrl = FileUtils2.getVideoDir() + File.separator + "video" + File.separator + fileName;
                    // listVideo.get(0).file is the same URL as video.file.
                    activity.downloadMedia(listVideo.get(0).file, activity.picUrl, true);
                    break;
                }
            }
            // The menu closes once any collect type is handled, whether a screen opened, a toast
            // showed or a download started.
            activity.moreDialog.dismiss();
            break;
        }

        case 1: {//发布动态
            CollectWithOtherEntity entity = activity.collectEntity;
            // mediaState is 2 for the release-dynamic share. The lookups below match the circle
            // branch but differ in how results are passed on.
            activity.mediaState = 2;
            switch (entity.getCollectType()) {
                default:
                    break;
                case 1://文字
                    // The second argument matches the collect type. The third is plain text here,
                    // a path for pictures, and JSON for voice and video.
                    ReleaseDynamicActivity.startForShare(activity, 1, entity.content == null ? "消息有误！" : entity.content, false, 1);
                    break;
                case 3: {//语音
                    List<FriendsDynamicEntity.Audio> listAuido = entity.getListAuido();
                    FriendsDynamicEntity.Audio audio = listAuido.get(0);
                    String audioUrl = audio.file;
                    activity.mediaPosition = listAuido.get(0).length;
                    // firstText keeps the slash-prefixed saved name, so the same name is reused
                    // for videoUrl if a download is needed.
                    activity.firstText = audioUrl.substring(audioUrl.lastIndexOf("/"));
                    if ((!audio.file.endsWith(".aac")) && (!audio.file.endsWith(".amr")))
                        activity.firstText = activity.firstText + ".aac";
                    String baseDir = FileUtils2.getVideoDir();
                    File savedFile = new File(baseDir + File.separator + "video" + File.separator + activity.firstText);
                    if (savedFile.exists()) {
                        // Voice is passed as a JSON-encoded Audio that holds the local path and
                        // the length from mediaPosition.
                        FriendsDynamicEntity.Audio shared = new FriendsDynamicEntity.Audio();
                        shared.file = savedFile.getPath();
                        shared.length = activity.mediaPosition;
                        ReleaseDynamicActivity.startForShare(activity, 3, JsonUtil.toJson(shared), false, 1);
                        break;
                    }
                    String remoteName = audio.file.substring(audio.file.lastIndexOf("/"));
                    String localPath;
                    if ((!remoteName.endsWith(".aac")) && (!remoteName.endsWith(".amr"))) {
                        // The same name mapping as the circle branch: a stored name from the
                        // database, or the fixed fallback when none is found.
                        String storedName = activity.app.getDbHelper().lookupFileName(audioUrl.substring(audioUrl.lastIndexOf("/")));
                        if ((storedName == null) || ("".equals(storedName)))
                            storedName = "1234567890";
                        localPath = PathUtil.getInstance().getVoicePath().getAbsolutePath() + File.separator + storedName;
                    } else {
                        localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath() + File.separator + remoteName;
                    }
                    File localFile = new File(localPath);
                    if (localFile.exists()) {
                        String name = audioUrl.substring(audioUrl.lastIndexOf("/"));
                        if ((!name.endsWith(".aac")) && (!name.endsWith(".amr"))) {
                            name = name + ".acc";
                        }
                        FriendsDynamicEntity.Audio shared = new FriendsDynamicEntity.Audio();
                        shared.file = localFile.getPath();
                        shared.length = activity.mediaPosition;
                        ReleaseDynamicActivity.startForShare(activity, 3, JsonUtil.toJson(shared), false, 1);
                        break;
                    }
                    activity.audioLength = 2;
                    // The download goes to the same saved path checked at the start of this case.
                    activity.videoUrl = FileUtils2.getVideoDir() + File.separator + "video" + File.separator + activity.firstText;
                    activity.downloadMedia(audioUrl, activity.videoUrl, true);
                    break;
                }
                case 2: {//图片
                    FriendsDynamicEntity.Pic pic = entity.getListPic().get(0);
                    String picName = pic.file.substring(pic.file.lastIndexOf("/"));
                    String fileName = !ImageUtil.isImageFile(picName) ? picName + ".jpg" : picName;
                    activity.audioUrl = FileUtils2.getVideoDir() + File.separator + "image" + File.separator + fileName;
                    File imageFile = new File(activity.audioUrl);
                    if (!imageFile.exists()) {
                        // Here the disk cache is only queried when the saved image is missing.
                        File cachedFile = ImageLoader.getInstance().getDiskCache().get(pic.file);
                        if (cachedFile.exists())
                            FileUtils2.copyFile(cachedFile, imageFile);
                        else {
                            String filePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + pic.file.substring(pic.file.lastIndexOf("/"));
                            File chatImage = new File(filePath);
                            if (chatImage.exists())
                                FileUtils2.copyFile(chatImage, imageFile);
                        }
                    }
                    if (imageFile.exists()) {
                        // Pictures are passed as a plain file path, not as JSON.
                        ReleaseDynamicActivity.startForShare(activity, 2, imageFile.getPath(), false, 1);
                        break;
                    }
                    activity.audioLength = 3;
                    // audioLength 3 marks this pending picture download to audioUrl.
                    activity.downloadMedia(pic.file, activity.audioUrl, true);
                    break;
                }
                case 4: {//视频
                    List<FriendsDynamicEntity.Video> listVideo = entity.getListVideo();
                    FriendsDynamicEntity.Video video = listVideo.get(0);
                    String fileName = video.file.substring(video.file.lastIndexOf("/"));
                    if (!video.file.endsWith(".mp4"))
                        fileName = fileName + ".mp4";
                    String baseDir = FileUtils2.getVideoDir();
                    File savedVideo = new File(baseDir + File.separator + "video" + File.separator + fileName);
                    activity.videoFile = ImageLoader.getInstance().getDiskCache().get(video.thumb);
                    String thumbName = video.thumb.substring(video.thumb.lastIndexOf("/"));
                    String thumbFileName = !ImageUtil.isImageFile(thumbName) ? thumbName + ".jpg" : thumbName;
                    // The thumbnail path is built exactly as in the circle branch, under
                    // <videoDir>/image.
                    activity.secondText = FileUtils2.getVideoDir() + File.separator + "image" + File.separator + thumbFileName;
                    File thumbFile = new File(activity.secondText);
                    if (!thumbFile.exists()) {
                        if (activity.videoFile.exists()) {
                            FileUtils2.copyFile(activity.videoFile, thumbFile);
                            activity.audioFile = thumbFile;
                        }
                        else {
                            activity.downloadMedia(video.thumb, activity.secondText, false);
                        }
                    }
                    activity.videoLength = video.length;
                    if (savedVideo.exists()) {
                        if (thumbFile.exists()) {
                            // Video is passed as a JSON-encoded Video with the local file, the
                            // thumbnail path and the length.
                            FriendsDynamicEntity.Video shared = new FriendsDynamicEntity.Video();
                            shared.file = savedVideo.getPath();
                            shared.thumb = thumbFile.getPath();
                            shared.length = activity.videoLength;
                            ReleaseDynamicActivity.startForShare(activity, 4, JsonUtil.toJson(shared), false, 1);
                            break;
                        }
                        // Sharing waits for the thumbnail. The user is asked to try again later.
                        ToastUtils.showToast(activity.context, "资源正在加载,请稍后再分享！", Toast.LENGTH_LONG);
                        break;
                    }

                    String localPath;
                    // Non-.mp4 names are resolved through lookupFileName. Names ending in .mp4 are
                    // used directly in the chat library's video folder.
                    if (!video.file.substring(video.file.lastIndexOf("/")).endsWith(".mp4")) {
                        String storedName = activity.app.getDbHelper().lookupFileName(video.file.substring(video.file.lastIndexOf("/")));
                        if ((storedName == null) || ("".equals(storedName)))
                            storedName = "1234567890";
                        localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath() + File.separator + storedName;
                    } else {
                        localPath = PathUtil.getInstance().getVideoPath().getAbsolutePath() + File.separator + video.file.substring(video.file.lastIndexOf("/"));
                    }
                    File localVideo = new File(localPath);
                    if (localVideo.exists()) {
                        if (thumbFile.exists()) {
                            FriendsDynamicEntity.Video shared = new FriendsDynamicEntity.Video();
                            shared.file = localVideo.getPath();
                            shared.thumb = thumbFile.getPath();
                            shared.length = activity.videoLength;
                            ReleaseDynamicActivity.startForShare(activity, 4, JsonUtil.toJson(shared), false, 1);
                            break;
                        }
                        ToastUtils.showToast(activity.context, "资源正在加载,请稍后再分享！", Toast.LENGTH_LONG);
                        break;
                    }
                    activity.audioLength = 1;
                    // picUrl is set to the saved video path, so a later attempt finds the finished
                    // file at the first check.
                    activity.picUrl = FileUtils2.getVideoDir() + File.separator + "video" + File.separator + fileName;
                    activity.downloadMedia(listVideo.get(0).file, activity.picUrl, true);
                    break;
                }
            }
            // The menu closes after every collect type, just as in the circle branch.
            activity.moreDialog.dismiss();
            break;
        }

        case 2://取消
            // Choice 2 only closes the menu. No activity fields are changed.
            activity.moreDialog.dismiss();
            break;

        default:
            break;
        }
    }
}
