package com.sybetec.aktuel;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

/**
 * Only the change of playback state matters here; every other callback is left empty.
 */
public final class PlaybackStateListener implements Player.Listener {
    public final ExoPlayer player;

    public PlaybackStateListener(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            // Playback ended: seek back to the start of the current item
            player.seekTo(0);
            player.setPlayWhenReady(true);
        }
    }
}
