package com.sybetec.aktuel;

import java.util.List;

/**
 * Only the change of playback state matters here; every other callback is left empty.
 */
public final class PlaybackStateListener implements z4.x1 {
    public final z4.s_2 player;

    public PlaybackStateListener(z4.e0_2 player) {
        this.player = player;
    }

    @Override
    public void y(int playbackState) {
        // State 4 means playback has ended.
        if (playbackState == 4) {
            z4.e_2 playerControl = (z4.e_2) player;
            // Playback ended: seek back to the start of the current item
            playerControl.i(5, 0L);
            z4.e0_2 exoPlayer = (z4.e0_2) playerControl;
            exoPlayer.X();
            int playerCommand = exoPlayer.z.e(exoPlayer.D(), true);
            // The second argument is 1 only when playerCommand is 1, and 2 for any other value.
            exoPlayer.U(playerCommand, playerCommand != 1 ? 2 : 1, true);
        }
    }

    @Override
    public void d(int value) {

    }

    @Override
    public void C(boolean flag) {

    }

    @Override
    public void w() {

    }

    @Override
    public void P(boolean flag) {

    }

    @Override
    public void D(int first, int second) {

    }

    @Override
    public void t(int value, boolean flag) {

    }

    @Override
    public void c(z4.p_2 value) {

    }

    @Override
    public void K(z4.p2_2 value) {

    }

    @Override
    public void E(z4.c1_2 value, int index) {

    }

    @Override
    public void e(z4.t1_2 value) {

    }

    @Override
    public void L(z4.w1_2 value) {

    }

    @Override
    public void f(z4.v1_2 value) {

    }

    @Override
    public void n(boolean flag) {

    }

    @Override
    public void g(int value, z4.y1_2 first, z4.y1_2 second) {

    }

    @Override
    public void N(f6.c_2 value) {

    }

    @Override
    public void r(List list) {

    }

    @Override
    public void m(z4.e1_2 value) {

    }

    @Override
    public void i() {

    }

    @Override
    public void s(int value, boolean flag) {

    }

    @Override
    public void B(t5.b_2 value) {

    }

    @Override
    public void F(z4.q_2 value) {

    }

    @Override
    public void I(z4.q_2 value) {

    }

    @Override
    public void k(int value) {

    }

    @Override
    public void p(boolean flag) {

    }

    @Override
    public void o() {

    }

    @Override
    public void a(int value) {

    }

    @Override
    public void v(p6.z_2 value) {

    }

    @Override
    public void b(u6.z_2 value) {

    }

    @Override
    public void u(float volume) {

    }
}
