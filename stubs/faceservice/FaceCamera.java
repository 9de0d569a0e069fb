// Stand-in for the front camera that ui.baiduface reads faces from (a device).
package faceservice;

import java.util.Random;

/**
 * Stand-in for the front camera and its live-face detection used by ui.baiduface (a device that
 * cannot be had here). capture() returns one detected face as a 48x48 grey frame: the face of the
 * person in front of the camera, named by the setting easypay.face.subject (default "owner"), with
 * a little sensor noise, so two captures of one person are alike but not identical.
 */
public class FaceCamera {

    public static final int SIZE = 48;

    private static final Random noise = new Random();

    public static byte[] capture() {
        String subject = System.getProperty("easypay.face.subject", "owner");
        Random face = new Random(subject.hashCode());
        byte[] frame = new byte[SIZE * SIZE];
        synchronized (noise) {
            for (int i = 0; i < frame.length; i++) {
                int v = face.nextInt(256) + noise.nextInt(9) - 4;
                frame[i] = (byte) Math.max(0, Math.min(255, v));
            }
        }
        return frame;
    }
}
