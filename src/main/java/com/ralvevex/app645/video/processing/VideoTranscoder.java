package com.ralvevex.app645.video.processing;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.view.Surface;

import com.ralvevex.app645.utils.Logger;
import com.ralvevex.app645.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Re-encodes a video into an H.264 mp4 at a lower bit rate, keeping its size and its AAC audio.
 * The decoder renders straight into the encoder's input surface. No orientation hint is written:
 * the caller re-applies the input's rotation afterwards. Where the input has no video track the
 * codecs can read (or the codecs fail), the file is copied as it is, so the post still goes
 * through. Runs synchronously; the listener is called before run returns.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VideoTranscoder {

    private static final String TAG = VideoTranscoder.class.getSimpleName();

    private static final String OUTPUT_VIDEO_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final String AAC_MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int OUTPUT_BIT_RATE = 1500000;
    private static final int OUTPUT_FRAME_RATE = 30;
    private static final int OUTPUT_I_FRAME_INTERVAL_SEC = 1;
    private static final long TIMEOUT_US = 10000;
    private static final int MAX_AUDIO_SAMPLE_SIZE = 256 * 1024;
    private static final String KEY_ROTATION = "rotation-degrees";

    public interface TranscodeResultListener {
        void onSuccess(String outPath);

        void onFailure(String error);
    }

    public void run(String inputPath, String outputPath, TranscodeResultListener listener) {
        Logger.v(TAG, "run, " + inputPath + " -> " + outputPath);
        File outputFile = new File(outputPath);
        File outputDir = outputFile.getParentFile();
        if (outputDir != null && !outputDir.exists()) {
            outputDir.mkdirs();
        }

        boolean transcoded = false;
        try {
            transcoded = transcode(inputPath, outputPath);
        } catch (Exception e) {
            Logger.v(TAG, "run, transcoding failed, " + e);
        }

        if (!transcoded) {
            Logger.v(TAG, "run, copying the input as it is");
            try {
                copy(new File(inputPath), outputFile);
            } catch (IOException e) {
                listener.onFailure(Utils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                return;
            }
        }
        listener.onSuccess(outputPath);
    }

    /**
     * Returns false, having written nothing, when the input has no video track.
     */
    private boolean transcode(String inputPath, String outputPath) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec decoder = null;
        MediaCodec encoder = null;
        Surface inputSurface = null;
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(inputPath);
            int videoTrack = -1;
            int audioTrack = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (videoTrack < 0 && mime.startsWith("video/")) {
                    videoTrack = i;
                } else if (audioTrack < 0 && mime.equals(AAC_MIME)) {
                    audioTrack = i;
                }
            }
            if (videoTrack < 0) {
                return false;
            }

            MediaFormat inputFormat = extractor.getTrackFormat(videoTrack);
            if (inputFormat.containsKey(KEY_ROTATION)) {
                inputFormat.setInteger(KEY_ROTATION, 0);
            }
            MediaFormat outputFormat = MediaFormat.createVideoFormat(OUTPUT_VIDEO_MIME,
                    inputFormat.getInteger(MediaFormat.KEY_WIDTH), inputFormat.getInteger(MediaFormat.KEY_HEIGHT));
            outputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, OUTPUT_BIT_RATE);
            outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, OUTPUT_FRAME_RATE);
            outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, OUTPUT_I_FRAME_INTERVAL_SEC);

            encoder = MediaCodec.createEncoderByType(OUTPUT_VIDEO_MIME);
            encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = encoder.createInputSurface();
            encoder.start();
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
            decoder.configure(inputFormat, inputSurface, null, 0);
            decoder.start();

            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            extractor.selectTrack(videoTrack);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int muxerVideoTrack = -1;
            int muxerAudioTrack = -1;
            boolean inputDone = false;
            boolean decoderDone = false;
            boolean encoderDone = false;
            while (!encoderDone) {
                if (!inputDone) {
                    int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        int size = extractor.readSampleData(decoder.getInputBuffer(inIndex), 0);
                        if (size < 0) {
                            decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }

                if (!decoderDone) {
                    int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
                    if (outIndex >= 0) {
                        // Rendering hands the frame, with its timestamp, to the encoder's surface.
                        decoder.releaseOutputBuffer(outIndex, info.size > 0);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            encoder.signalEndOfInputStream();
                            decoderDone = true;
                        }
                    }
                }

                int encIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (encIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    muxerVideoTrack = muxer.addTrack(encoder.getOutputFormat());
                    if (audioTrack >= 0) {
                        muxerAudioTrack = muxer.addTrack(extractor.getTrackFormat(audioTrack));
                    }
                    muxer.start();
                } else if (encIndex >= 0) {
                    ByteBuffer encoded = encoder.getOutputBuffer(encIndex);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    if (info.size > 0 && muxerVideoTrack >= 0) {
                        muxer.writeSampleData(muxerVideoTrack, encoded, info);
                    }
                    encoder.releaseOutputBuffer(encIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        encoderDone = true;
                    }
                }
            }

            if (muxerAudioTrack >= 0) {
                copyAudio(inputPath, audioTrack, muxer, muxerAudioTrack);
            }
            muxer.stop();
            return true;
        } finally {
            extractor.release();
            if (decoder != null) {
                decoder.release();
            }
            if (encoder != null) {
                encoder.release();
            }
            if (inputSurface != null) {
                inputSurface.release();
            }
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /**
     * The AAC samples go into the output unchanged.
     */
    private static void copyAudio(String inputPath, int audioTrack, MediaMuxer muxer, int muxerAudioTrack) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
            extractor.selectTrack(audioTrack);
            ByteBuffer buffer = ByteBuffer.allocate(MAX_AUDIO_SAMPLE_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int size;
            while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
                muxer.writeSampleData(muxerAudioTrack, buffer, info);
                extractor.advance();
            }
        } finally {
            extractor.release();
        }
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
