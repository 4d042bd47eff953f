// Stand-in for the k4l video trimmer's life.knowledge4.videotrimmer.K4LVideoTrimmer view (the library
// isn't served here): two bars choose the start and the end of the clip (at most setMaxDuration
// seconds apart), Cancel calls cancelAction(), Save cuts the source between them with isoparser's mp4
// authoring into a new file in the destination folder and hands its Uri to getResult(). The cut runs
// on the calling (main) thread. A source isoparser can't read is copied whole.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends FrameLayout {

    private final SeekBar mStartBar;
    private final SeekBar mEndBar;
    private final TextView mRangeText;
    private OnTrimVideoListener mListener;
    private String mDestinationPath;
    private Uri mSource;
    private int mMaxDurationMs = Integer.MAX_VALUE;
    private int mDurationMs;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mRangeText = new TextView(context);
        mStartBar = new SeekBar(context);
        mEndBar = new SeekBar(context);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        Button save = new Button(context);
        save.setText("Save");
        buttons.addView(cancel);
        buttons.addView(save);
        column.addView(mRangeText);
        column.addView(mStartBar);
        column.addView(mEndBar);
        column.addView(buttons);
        addView(column);

        mStartBar.setOnSeekBarChangeListener(new RangeListener(true));
        mEndBar.setOnSeekBarChangeListener(new RangeListener(false));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mListener != null) {
                    mListener.cancelAction();
                }
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                save();
            }
        });
    }

    public void setMaxDuration(int seconds) {
        mMaxDurationMs = seconds * 1000;
        resetRange();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        mListener = listener;
    }

    public void setDestinationPath(String path) {
        mDestinationPath = path;
    }

    public void setVideoURI(Uri uri) {
        mSource = uri;
        mDurationMs = 0;
        try {
            Movie movie = MovieCreator.build(uri.getPath());
            for (Track track : movie.getTracks()) {
                long ms = track.getDuration() * 1000 / track.getTrackMetaData().getTimescale();
                mDurationMs = (int) Math.max(mDurationMs, ms);
            }
        } catch (IOException | RuntimeException e) {
            mDurationMs = 0;
        }
        resetRange();
    }

    public void destroy() {
        mListener = null;
        mSource = null;
    }

    private void resetRange() {
        mStartBar.setMax(mDurationMs);
        mEndBar.setMax(mDurationMs);
        mStartBar.setProgress(0);
        mEndBar.setProgress(Math.min(mDurationMs, mMaxDurationMs));
        showRange();
    }

    private void showRange() {
        mRangeText.setText(String.format(Locale.US, "%.1f s - %.1f s",
                mStartBar.getProgress() / 1000f, mEndBar.getProgress() / 1000f));
    }

    private final class RangeListener implements SeekBar.OnSeekBarChangeListener {
        private final boolean mStart;

        RangeListener(boolean start) {
            mStart = start;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int start = mStartBar.getProgress();
            int end = mEndBar.getProgress();
            if (mStart && (end < start || end - start > mMaxDurationMs)) {
                mEndBar.setProgress(Math.min(mDurationMs, start + mMaxDurationMs));
            } else if (!mStart && (start > end || end - start > mMaxDurationMs)) {
                mStartBar.setProgress(Math.max(0, end - mMaxDurationMs));
            }
            showRange();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private void save() {
        if (mSource == null || mListener == null) {
            return;
        }
        File folder = new File(mDestinationPath);
        folder.mkdirs();
        File out = new File(folder, "MP4_" + System.currentTimeMillis() + ".mp4");
        File source = new File(mSource.getPath());
        try {
            if (mDurationMs > 0) {
                cut(source, out, mStartBar.getProgress() / 1000.0, mEndBar.getProgress() / 1000.0);
            } else {
                copy(source, out);
            }
        } catch (IOException | RuntimeException e) {
            out.delete();
            mListener.cancelAction();
            return;
        }
        mListener.getResult(Uri.fromFile(out));
    }

    private static void cut(File source, File out, double startSec, double endSec) throws IOException {
        Movie movie = MovieCreator.build(source.getAbsolutePath());
        List<Track> tracks = new ArrayList<>(movie.getTracks());
        // The clip starts and ends on sync samples of the video track, so it decodes from its start.
        for (Track track : tracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                startSec = syncTimeAtOrBefore(track, startSec);
                break;
            }
        }
        movie.setTracks(new ArrayList<Track>());
        for (Track track : tracks) {
            long timescale = track.getTrackMetaData().getTimescale();
            long[] durations = track.getSampleDurations();
            long startSample = -1;
            long endSample = durations.length;
            double time = 0;
            for (int i = 0; i < durations.length; i++) {
                if (startSample < 0 && time >= startSec) {
                    startSample = i;
                }
                if (time >= endSec) {
                    endSample = i;
                    break;
                }
                time += (double) durations[i] / timescale;
            }
            if (startSample < 0) {
                startSample = durations.length;
            }
            movie.addTrack(new AppendTrack(new CroppedTrack(track, startSample, endSample)));
        }
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            FileChannel channel = stream.getChannel();
            container.writeContainer(channel);
        } finally {
            stream.close();
        }
    }

    /** The time of the last sync sample at or before timeSec. */
    private static double syncTimeAtOrBefore(Track track, double timeSec) {
        long[] durations = track.getSampleDurations();
        long[] syncSamples = track.getSyncSamples(); // 1-based sample numbers
        long timescale = track.getTrackMetaData().getTimescale();
        double result = 0;
        double time = 0;
        int next = 0;
        for (int i = 0; i < durations.length && time <= timeSec; i++) {
            if (next < syncSamples.length && syncSamples[next] == i + 1) {
                result = time;
                next++;
            }
            time += (double) durations[i] / timescale;
        }
        return result;
    }

    private static void copy(File source, File out) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream os = new FileOutputStream(out);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
    }
}
