/*
 * Routes one int argument to one of many handlers: run switches on kind, casts target to the type
 * that branch expects and passes arg to it. Cases 1 and 2 turn an audio focus change code into a
 * focus state and a play-when-ready update on a player. Case 8 applies a video source state to a
 * recorder, and case 10 queues an input index on an encoder. Case 14 closes camera session
 * surfaces when arg is 5. The default case hands arg to a side sheet behaviour along with its
 * view. The other cases forward target and arg to a callback or a static method.
 */
package app.ads4;

// Cases moved unchanged out of DispatchRunnable.run; this file stays out of the build. They drive
// player, camera-recorder, encoder and ad-SDK internals that this version lacks; the app constructs
// DispatchRunnable with kind 0 alone (FullscreenNativeFragment).

import adlog.AdLog;
import callbacks.ValueCallback;
import camera.Combinable;
import camera.DownloadOfflineViewModel;
import cameralog.CameraLog;
import capture.CameraSession;
import capture.EnumOrdinals;
import encoder.EncoderCore;
import encoder.EncoderInput;
import medialog.MediaLog;
import player.AudioFocusController;
import player.FocusChangeHandler;
import player.FocusListener;
import player.PlayerCore;
import playback.PlaybackCore;
import playback.PlaybackFocusListener;
import video.RecordingSession;
import video.StateNames;
import video.VideoRecorder;
import android.view.View;
import androidx.recyclerview.widget.s_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.fenviren.handler.impl.DefaultUserPropertiesHandler;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.e2_2;
import com.inmobi.media.va_2;
import com.ntxq.ratingdialog.RatingStar;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

/**
 * kind picks the branch of run, arg is the value handed on and target is the object it goes to.
 * Each branch casts target to its own type, so a target of any other type fails with
 * ClassCastException.
 */
final class DispatchRunnableLeftOut {
    public final int kind = 0;
    public final int arg = 0;
    public final Object target = null;

    public void run() {
        switch (kind) {
            case 1: {
                // Focus codes are handled as follows. -3 sets focus state 3. -2 pauses through
                // updatePlayWhenReady(0, …) and sets state 2. -1 calls updatePlayWhenReady(-1, …)
                // and then abandonFocus, without setting a state here. 1 sets state 1 and resumes
                // with (1, 1, current play-when-ready). Any other code is only logged. Player
                // updates are skipped when no listener is attached, but the state changes still
                // happen.
                AudioFocusController controller = (AudioFocusController) ((FocusChangeHandler) target).controller;
                int focusChange = arg;
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            AdLog.logValue(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        } else {
                            controller.setFocusState(1);
                            FocusListener listener = (FocusListener) controller.listener;
                            if (listener != null) {
                                PlayerCore player = listener.player;
                                player.updatePlayWhenReady(1, 1, player.getPlayWhenReady());
                            }
                        }
                    } else {
                        FocusListener listener = (FocusListener) controller.listener;
                        if (listener != null) {
                            PlayerCore player = listener.player;
                            boolean playWhenReady = player.getPlayWhenReady();
                            // For a full loss the second argument is 2 while play-when-ready is
                            // set and 1 otherwise. For example, if playback was set to run, the
                            // call is (-1, 2, true).
                            player.updatePlayWhenReady(-1, !playWhenReady ? 1 : 2, playWhenReady);
                        }
                        controller.abandonFocus();
                    }
                } else if (focusChange != -2) {
                    controller.setFocusState(3);
                } else {
                    FocusListener listener = (FocusListener) controller.listener;
                    if (listener != null) {
                        PlayerCore player = listener.player;
                        boolean playWhenReady = player.getPlayWhenReady();
                        // The -2 branch uses the same mapping as -1, 2 when play-when-ready is set
                        // and 1 otherwise, but keeps focus instead of abandoning it.
                        player.updatePlayWhenReady(0, playWhenReady ? 2 : 1, playWhenReady);
                    }
                    controller.setFocusState(2);
                }
                return;
            }
            case 2: {
                // Case 2 mirrors case 1 with different numbers. -3 sets state 4, -2 sets 3, 1 sets
                // 2, and -1 sets 1 after abandoning. It also passes fixed second arguments (2 for
                // -1, 1 for -2) instead of deriving them from play-when-ready.
                AudioFocusController controller = (AudioFocusController) ((FocusChangeHandler) target).controller;
                int focusChange = arg;
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            MediaLog.logValue(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        } else {
                            controller.setFocusState(2);
                            PlaybackFocusListener listener = (PlaybackFocusListener) controller.listener;
                            if (listener != null) {
                                PlaybackCore player = listener.player;
                                player.updatePlayWhenReady(1, 1, player.getPlayWhenReady());
                            }
                        }
                    } else {
                        PlaybackFocusListener listener = (PlaybackFocusListener) controller.listener;
                        if (listener != null) {
                            PlaybackCore player = listener.player;
                            player.updatePlayWhenReady(-1, 2, player.getPlayWhenReady());
                        }
                        controller.abandonFocus();
                        // Unlike case 1, the state is written explicitly after abandonFocus, so
                        // the controller ends in state 1 even if abandonFocus changed it.
                        controller.setFocusState(1);
                    }
                } else if (focusChange != -2) {
                    controller.setFocusState(4);
                } else {
                    PlaybackFocusListener listener = (PlaybackFocusListener) controller.listener;
                    if (listener != null) {
                        PlaybackCore player = listener.player;
                        player.updatePlayWhenReady(0, 1, player.getPlayWhenReady());
                    }
                    controller.setFocusState(3);
                }
                return;
            }
            // Cases 3 to 7, 11 and 12 pass target and arg unchanged to a static method that takes
            // both. Cases 9 and 13 call the target's own callback with arg.
            case 3:
                com.applovin.impl.adview.a_2.r((com.applovin.impl.adview.a_2) this.target, this.arg);
                return;
            case 4:
                com.applovin.impl.sdk.i_2.b((com.applovin.impl.sdk.i_2.a_2) this.target, this.arg);
                return;
            case 5:
                MaxAdPlacer.a((MaxAdPlacer) this.target, this.arg);
                return;
            case 6:
                DefaultUserPropertiesHandler.f((DefaultUserPropertiesHandler) this.target, this.arg);
                return;
            case 7:
                RatingStar.a(this.arg, (View) this.target);
                return;
            case 8: {
                VideoRecorder update = (VideoRecorder) target;
                // The new state is stored before the comparison, so a repeated state is still
                // written but only logged, with no further action.
                final int oldState = update.videoSourceState;
                final int newState = arg;
                update.videoSourceState = newState;
                if (oldState != newState) {
                    CameraLog.debug("Recorder", "Video source has transitioned to state: ".concat(StateNames.sourceState(newState)));

                    // On state 3 with no active surface, any pending timeout is cancelled and
                    // cleared, then restart(false) runs. With a surface still active, the recorder
                    // only marks needsReset and reports error code 4 to a recording in progress.
                    if (newState == 3) {
                        if (update.activeSurface == null) {
                            s_2 timeout = update.pendingTimeout;
                            if (timeout != null) {
                                // The b flag makes the cancellation happen at most once per
                                // timeout object; setting it before cancelling keeps a second pass
                                // from cancelling again.
                                if (!timeout.b) {
                                    timeout.b = true;
                                    Future future = (ScheduledFuture) timeout.f;
                                    if (future != null) {
                                        future.cancel(false);
                                        timeout.f = null;
                                    }
                                }
                                update.pendingTimeout = null;
                            }

                            update.restart(false);
                        } else {
                            update.needsReset = true;

                            RecordingSession request = update.inProgressRecording;
                            if (request != null) {
                                update.onRecordingError(request, 4, null);
                            }
                        }
                    } else if (newState == 2) {
                        Future future = update.sourceTimeout;
                        // Future.cancel returns false when the timeout has already run or was
                        // cancelled. The encoder is notified that the source stopped only when
                        // this call is the one that actually cancelled it.
                        if (future != null && future.cancel(false)) {
                            EncoderCore recording = update.videoEncoder;
                            if (recording != null) {
                                VideoRecorder.notifySourceStopped(recording);
                            }
                        }
                    }

                } else {
                    CameraLog.debug("Recorder", "Video source transitions to the same state: ".concat(StateNames.sourceState(newState)));
                }
                return;
            }
            case 9:
                ((ValueCallback) this.target).onValue(this.arg);
                return;
            case 10: {
                final EncoderInput s = (EncoderInput) this.target;
                final EncoderCore recording = s.encoder;

                // A frame that arrives after the codec reset is logged and dropped, so it never
                // reaches inputQueue.
                if (s.codecReset) {
                    CameraLog.warn(recording.tag, "Receives input frame after codec is reset.");
                    return;
                }

                // The encoder state's ordinal decides the outcome. 0, 7 and 8 drop the index
                // silently. 1 to 6 queue it and run processInput at once. Any other ordinal throws
                // IllegalStateException naming the state.
                switch (EnumOrdinals.ordinal(recording.state)) {
                    case 0:
                    case 7:
                    case 8:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        recording.inputQueue.offer(this.arg);
                        recording.processInput();
                        break;
                    default:
                        throw new IllegalStateException("Unknown state: ".concat(StateNames.encoderState(recording.state)));
                }
                return;
            }
            case 11:
                e2_2.a((e2_2) this.target, this.arg);
                return;
            case 12:
                va_2.a((va_2) this.target, this.arg);
                return;
            case 13:
                ((Combinable) this.target).onStateChanged(this.arg);
                return;
            case 14: {
                final LinkedHashSet<CameraSession> linkedHashSet = (LinkedHashSet<CameraSession>) this.target;
                final int n = this.arg;
                for (final CameraSession deferrableSurface : linkedHashSet) {
                    // Only arg 5 has an effect. For any other value the loop visits every session
                    // and does nothing. Each session is checked and closed under its own lock, so
                    // its surfaces list cannot change while it is being closed.
                    if (n == 5) {
                        synchronized (deferrableSurface.lock) {
                            if (deferrableSurface.isOpened() && deferrableSurface.surfaces != null) {
                                deferrableSurface.debugLog("Close DeferrableSurfaces for CameraDevice error.");
                                final Iterator<DownloadOfflineViewModel> iterator2 = ((ArrayList<DownloadOfflineViewModel>) deferrableSurface.surfaces).iterator();
                                while (iterator2.hasNext()) {
                                    iterator2.next().close();
                                }
                            }
                        }
                    }
                }
                return;
            }
            default:
                // When get() yields null the call to u is skipped, so a missing view makes this
                // branch do nothing.
                final View v = (View) ((SideSheetBehavior) this.target).p.get();
                if (v != null) {
                    ((SideSheetBehavior) this.target).u(v, this.arg, false);
                }
        }
    }
}
