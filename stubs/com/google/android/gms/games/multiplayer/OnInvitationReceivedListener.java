// Stand-in for Play Games' OnInvitationReceivedListener: told of incoming and removed invitations.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
