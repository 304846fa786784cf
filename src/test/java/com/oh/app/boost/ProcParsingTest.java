package com.oh.app.boost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.oh.memory.process.models.AndroidAppProcess;
import com.oh.memory.process.models.ProcFile;
import com.oh.memory.process.models.Statm;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reading a process's memory and owner from /proc files, as the running-app list does before Android 7. */
public class ProcParsingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void statmGivesSizeAndResidentPagesAndProcFileKeepsTheLinesWithoutTheLastNewline() throws IOException {
        File statm = write("statm", "  411430 24567 18001 2 0 39011 0\n");
        Statm memory = new Statm(statm.getPath());
        assertArrayEquals(new String[]{"411430", "24567", "18001", "2", "0", "39011", "0"}, memory.fields);
        assertEquals(411430L, memory.getSize());
        assertEquals(24567L, memory.getResidentSetSize());

        File status = write("status", "Name:\tcom.example.chat\nUid:\t10123\t10123\t10123\t10123\n");
        assertEquals("Name:\tcom.example.chat\nUid:\t10123\t10123\t10123\t10123", ProcFile.readFile(status.getPath()));
        assertThrows(IOException.class, () -> new Statm(new File(folder.getRoot(), "gone").getPath()));
    }

    @Test
    public void processesThatAreNoAppAreRefused() {
        // This test's own process runs a program path, not a package name.
        long self = ProcessHandle.current().pid();
        assertThrows(AndroidAppProcess.b.class, () -> new AndroidAppProcess((int) self));
        // A pid that does not exist cannot be read.
        assertThrows(IOException.class, () -> new AndroidAppProcess(Integer.MAX_VALUE));
    }

    private File write(String name, String text) throws IOException {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
