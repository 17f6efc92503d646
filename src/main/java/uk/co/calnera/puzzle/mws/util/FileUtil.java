/*
 * toString and fromString are inverse steps: toString writes an object with Java serialization
 * into a byte buffer and encodes those bytes as Base64, giving one line of text with no line
 * breaks, and fromString decodes that text and deserializes it.
 */
package uk.co.calnera.puzzle.mws.util;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/**
 * Opens the word lists and turns objects into Base64 text and back, for the saved game and the
 * predefined puzzles.
 */
public class FileUtil {

    /**
     * Opens data/words/language/name.txt.
     */
    public static InputStream getFileHandle(String language, String name) {
        // For example, language "en" and name "animals" open data/words/en/animals.txt.
        return Gdx.files.internal("data/words/" + language + "/" + name + ".txt").read();
    }

    public static String toString(Serializable object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        // The stream is closed before the bytes are read so that data it still holds in its buffer
        // is written out.
        out.close();
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public static Object fromString(String text) throws IOException, ClassNotFoundException {
        // Base64 decoding throws IllegalArgumentException on text that is not Base64, before any
        // object is read; the caller must cast the result.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)));
        Object object = in.readObject();
        in.close();
        return object;
    }
}
