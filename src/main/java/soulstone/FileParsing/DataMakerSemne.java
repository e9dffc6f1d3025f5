/*
 * Parses a text file from the app's private file storage into a Container of Chapter objects. A
 * line containing INDICAT, PANOURI or SEMNALELE is a heading followed by a title line and a
 * description line. Any other line is a sign name whose description is the next line, filed under
 * the last heading seen. Parser state lives in fields, and the container is created once per
 * instance, so repeated read_file calls append to the same container.
 */
package soulstone.FileParsing;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import soulstone.semnesqlmaker.reader.Chapter;
import soulstone.semnesqlmaker.reader.Container;
import soulstone.semnesqlmaker.reader.Sign;

public class DataMakerSemne {

    String path;
    Chapter capitol;
    String line;
    File file;
    Container container = new Container();
    String cap, title, description, chapter, subChapter, text;

    public Container read_file(Context context, String filename) {
        try (FileInputStream fis = context.openFileInput(filename);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader bufferedReader = new BufferedReader(isr)) {
            while ((line = bufferedReader.readLine()) != null) {
                // A fresh Chapter is made per sign, so the container holds one single-sign chapter
                // per entry, with repeated titles for signs of the same heading.
                capitol = new Chapter();
                if (line.contains("INDICAT") || line.contains("PANOURI") || line.contains("SEMNALELE")) {
                    cap = line;
                    capitol.setTitle(cap);
                    // Each branch consumes extra lines with readLine; at end of file these return
                    // null, and the Sign is built with null fields.
                    title = bufferedReader.readLine();
                    description = bufferedReader.readLine();
                    capitol.addSign(new Sign(title, description));
                } else {
                    // cap holds the last heading seen; before the first heading it is still null.
                    capitol.setTitle(cap);
                    description = bufferedReader.readLine();
                    capitol.addSign(new Sign(line, description));
                }
                container.addChapter(capitol);
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers see a runtime failure instead of a
            // partial container.
            throw new IllegalStateException(e);
        }
        return container;
    }
}
