/*
 * Releases the DLNA controller. First, if the attempt whose token it was built with is still the
 * active one, it fails that attempt with code 2.
 */
package com.uc.apollo.media.dlna;

final class ReleaseTask implements Runnable
{
    final DialogItemClickListener owner;
    final int token;

    ReleaseTask(final DialogItemClickListener owner, final int token)
    {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public final void run()
    {
        if (DLNAPlayerControllerDialog.activeListener != null && token == DLNAPlayerControllerDialog.activeListener.token)
            DLNAPlayerControllerDialog.activeListener.showFailure(2);

        DLNAMediaController.release();
    }
}
