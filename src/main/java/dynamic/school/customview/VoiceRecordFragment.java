/*
 * A dialog with one button that toggles a MediaRecorder, where a null recorder means idle. start()
 * creates a timestamped .m4a file in the cache and starts AAC recording into it; the next tap
 * stops and releases the recorder, posts the path on the default EventBus and closes the dialog.
 */
package dynamic.school.customview;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import dynamic.school.events.FilePathEvent;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Records the voice to a file in the cache folder; the first tap starts, the second stops and
 * posts a FilePathEvent with the file's path.
 */
public class VoiceRecordFragment extends DialogFragment {
    /**
     * Non-null from start() until the stopping tap; the click handler uses it as the recording
     * flag.
     */
    private MediaRecorder recorder;
    private File file;

    public static VoiceRecordFragment newInstance() {
        return new VoiceRecordFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(inflater.getContext());
        button.setText("Record");
        button.setOnClickListener(view -> {
            // The label changes to Stop right after start(), whether or not recording began.
            if (recorder == null) {
                start();
                button.setText("Stop");
            } else {
                recorder.stop();
                recorder.release();
                // Cleared after release so a reused recorder is never touched again.
                recorder = null;
                // Posted before dismiss(), so subscribers get the path even though the dialog
                // closes right after.
                EventBus.getDefault().post(new FilePathEvent(file.getAbsolutePath()));
                dismiss();
            }
        });
        return button;
    }

    private void start() {
        file = new File(requireContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs the output format set before the encoder, and both before prepare().
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            Timber.e("recording failed: %s", e.getMessage());
        }
    }
}
