/*
 * Abstract DownloadMusic subclass bound to one OnlineMusic given at construction. Its download
 * step builds local file locations from the track's artist-name and title fields: a lyric file
 * under the lyric directory and an album image under the album directory. It picks the cover URL
 * by preferring the large picture and falling back to the small one when the large is empty.
 */
package com.lormetia.dancer.executor;

import android.app.Activity;
import android.text.TextUtils;

import com.lormetia.dancer.model.music.OnlineMusic;
import com.lormetia.dancer.utils.FileUtils;

import java.io.File;

public abstract class DownloadOnlineMusic  extends DownloadMusic{

    private OnlineMusic mOnlineMusic;
    public DownloadOnlineMusic(Activity activity,OnlineMusic onlineMusic){
        super(activity);
        mOnlineMusic = onlineMusic;
    }

    @Override
    protected void download() {
        String musicName = mOnlineMusic.getArtist_name();
        String artist = mOnlineMusic.getTitle();
        String lrcName =  FileUtils.getLrcFileName(musicName, artist);
        // The lyric path is plain string concatenation, so getLrcDir's result must end in a
        // separator; the album path below uses the two-argument File constructor, which inserts
        // one.
        File lrcFile = new File(FileUtils.getLrcDir() + lrcName);

        if (!TextUtils.isEmpty(mOnlineMusic.getLrclink())) {
            if (!lrcFile.exists()){

            }
        }
        String albumName =  FileUtils.getAlbumFileName(musicName, artist);
        File albumFile = new File(FileUtils.getAlbumDir(),albumName);
        String albumUrl = mOnlineMusic.getPic_big();
        // If both picture fields are empty, albumUrl stays empty and the inner check below skips
        // the cover.
        if (TextUtils.isEmpty(albumUrl))
            albumUrl = mOnlineMusic.getPic_small();

        if (!albumFile.exists()){
            if (!TextUtils.isEmpty(albumUrl)){

            }
        }
    }
}
