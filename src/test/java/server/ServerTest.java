package server;

import com.zeroc.Ice.Communicator;
import com.zeroc.Ice.InputStream;
import com.zeroc.Ice.ObjectPrx;
import com.zeroc.Ice.OperationMode;
import com.zeroc.Ice.OperationNotExistException;
import com.zeroc.Ice.OutputStream;
import com.zeroc.Ice.UnknownLocalException;
import com.zeroc.Ice.Util;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.function.Consumer;

import static org.junit.Assert.*;

/**
 * Starts the real server and calls it over TCP as an Ice client would. The tracks of all tests
 * share one playlist, so each test adds tracks of its own.
 */
public class ServerTest
{
    private static Communicator communicator;
    private static ObjectPrx proxy;

    @BeforeClass
    public static void start()
    {
        Thread server = new Thread(() -> Server.main(new String[0]));
        server.setDaemon(true);
        server.start();
        // The retry intervals let the first calls keep trying, with waits adding up to 3.8
        // seconds, while the server thread is still creating its adapter.
        communicator = Util.initialize(new String[] {"--Ice.RetryIntervals=0 100 200 500 1000 2000"});
        // The identity must match the one Server registers, and the port must match the endpoints
        // that config.server gives the adapter Server.
        proxy = communicator.stringToProxy("IServer:tcp -h localhost -p 10000");
    }

    @AfterClass
    public static void stop()
    {
        communicator.destroy();
    }

    static InputStream call(OperationMode mode, String operation, Consumer<OutputStream> params)
    {
        OutputStream out = new OutputStream(communicator);
        out.startEncapsulation();
        params.accept(out);
        out.endEncapsulation();
        // returnValue is false when the servant raises a user exception, so the assert fails such
        // a call; Ice run-time failures throw instead, which the dispatch test relies on.
        com.zeroc.Ice.Object.Ice_invokeResult result = proxy.ice_invoke(operation, mode, out.finished());
        assertTrue(result.returnValue);
        InputStream in = new InputStream(communicator, result.outParams);
        // Callers read the results from here in the order the operation returns them.
        in.startEncapsulation();
        return in;
    }

    static InputStream call(String operation, Consumer<OutputStream> params)
    {
        return call(OperationMode.Normal, operation, params);
    }

    static InputStream call(String operation, int id)
    {
        return call(operation, out -> out.writeInt(id));
    }

    static Music[] find(String operation, String text)
    {
        return playlistHelper.read(call(operation, out -> out.writeString(text)));
    }

    static Music[] getPlaylist()
    {
        return playlistHelper.read(call("getPlaylist", out -> {}));
    }

    static Music add(String title, String band, String album)
    {
        call("addMusic", out -> {
            out.writeString(title);
            out.writeString(band);
            out.writeString(album);
        });
        // addMusic returns nothing, so the new track and its assigned id are read back as the last
        // element of the playlist; no other client may add in between.
        return lastTrack();
    }

    static Music lastTrack()
    {
        Music[] all = getPlaylist();
        // Every caller adds a track first, so the playlist is never empty here.
        return all[all.length - 1];
    }

    @Test
    public void addedTracksAreFoundByIdNameArtistAndAlbum()
    {
        Music train = add("Blue Train", "Coltrane", "Blue Train");
        Music naima = add("Naima", "Coltrane", "Giant Steps");
        // Consecutive adds get consecutive ids, for example 5 and then 6.
        assertEquals(train.id + 1, naima.id);

        Music byId = Music.ice_read(call("findById", naima.id));
        assertEquals("Naima", byId.title);
        assertEquals("Coltrane", byId.artist);
        assertEquals("Giant Steps", byId.album);
        assertEquals("", byId.path);
        // An unknown id comes back as the default Music with id 0, not as an error.
        assertEquals(0, Music.ice_read(call("findById", 9999)).id);

        Music[] byName = find("findByName", "nAIMA");
        assertEquals(1, byName.length);
        assertEquals(naima.id, byName[0].id);
        Music[] byArtist = find("findByArtist", "coltrane");
        assertEquals(2, byArtist.length);
        // Results keep playlist order, so the earlier add comes first.
        assertEquals(train.id, byArtist[0].id);
        assertEquals(naima.id, byArtist[1].id);
        Music[] byAlbum = find("findByAlbum", "BLUE TRAIN");
        assertEquals(1, byAlbum.length);
        assertEquals(train.id, byAlbum[0].id);
        // Only the title field is searched, so an artist's name matches no title.
        assertEquals(0, find("findByName", "Coltrane").length);
    }

    @Test
    public void getPlaylistListsEveryTrackInOrder()
    {
        int before = getPlaylist().length;
        add("So What", "Miles Davis", "Kind of Blue");
        add("Blue in Green", "Miles Davis", "Kind of Blue");
        Music[] all = getPlaylist();
        assertEquals(before + 2, all.length);
        assertEquals("So What", all[before].title);
        assertEquals("Blue in Green", all[before + 1].title);
    }

    @Test
    public void removeTakesATrackOutOnce()
    {
        Music first = add("Take Five", "Brubeck", "Time Out");
        Music second = add("Blue Rondo", "Brubeck", "Time Out");
        assertTrue(call("remove", first.id).readBool());
        // A second remove of the same id returns false because the id is gone.
        assertFalse(call("remove", first.id).readBool());
        Music[] left = find("findByArtist", "Brubeck");
        assertEquals(1, left.length);
        assertEquals(second.id, left[0].id);
        // A new id follows the last one given out, not the list size: after first is removed, the
        // next add still gets second.id + 1.
        assertEquals(second.id + 1, add("Strange Meadow Lark", "Brubeck", "Time Out").id);
    }

    @Test
    public void displayPrintsOneLineATrack()
    {
        Music first = add("Footprints", "Shorter", "Adam's Apple");
        Music second = add("Juju", "Shorter", "Juju");
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The servant prints to System.out in this same JVM, so redirecting it captures the
        // output; the finally block restores the stream for the other tests.
        System.setOut(new PrintStream(printed, true));
        try
        {
            call("display", out -> {});
        }
        finally
        {
            System.setOut(stdout);
        }
        // Each line holds the id, a dot, and the three fields joined by " - ".
        assertTrue(printed.toString().contains(first.id + ". Footprints - Shorter - Adam's Apple\n"));
        assertTrue(printed.toString().contains(second.id + ". Juju - Shorter - Juju\n"));
    }

    @Test
    public void addMusicPathRefusesAMissingFile()
    {
        int before = getPlaylist().length;
        assertFalse(call("addMusicPath", out -> out.writeString("no/such/file.wav")).readBool());
        assertEquals(before, getPlaylist().length);
    }

    @Test
    public void aTrackAddedByPathPlaysUntilStopped() throws Exception
    {
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        File wav = File.createTempFile("four-seconds", ".wav");
        wav.deleteOnExit();
        // At 8000 frames a second, 16-bit mono takes 2 bytes a frame, so 32000 frames fill the
        // 64000 bytes and last four seconds, long enough to still be running when stopMusic
        // arrives.
        AudioInputStream silence = new AudioInputStream(new ByteArrayInputStream(new byte[64000]), format, 32000);
        AudioSystem.write(silence, AudioFileFormat.Type.WAVE, wav);

        assertTrue(call("addMusicPath", out -> out.writeString(wav.getPath())).readBool());
        Music track = lastTrack();
        assertEquals(wav.getPath(), track.path);
        // The servant strips the extension, so the title is the temp file's name without .wav.
        assertEquals(wav.getName().replace(".wav", ""), track.title);
        call("playMusic", track.id);
        // The first stop returns true because the clip is still running; the second finds no clip
        // and returns false.
        assertTrue(call("stopMusic", out -> {}).readBool());
        assertFalse(call("stopMusic", out -> {}).readBool());
    }

    @Test
    public void nothingPlaysForAnUnknownIdOrATrackWithoutAFile()
    {
        Music noFile = add("Moanin'", "Blakey", "Moanin'");
        call("playMusic", 9999);
        // Neither play opened a clip, so stop reports that nothing was playing.
        assertFalse(call("stopMusic", out -> {}).readBool());
        call("playMusic", noFile.id);
        assertFalse(call("stopMusic", out -> {}).readBool());
    }

    @Test
    public void dispatchRefusesUnknownOperationsAndOtherModes()
    {
        assertTrue(proxy.ice_isA("::server::IServer"));
        assertFalse(proxy.ice_isA("::server::Other"));
        assertThrows(OperationNotExistException.class, () -> call("shuffle", out -> {}));
        // getPlaylist is dispatched only in Normal mode; an Idempotent request is refused with an
        // unknown local exception that names the mode.
        UnknownLocalException refused = assertThrows(UnknownLocalException.class,
            () -> call(OperationMode.Idempotent, "getPlaylist", out -> {}));
        assertTrue(refused.unknown.contains("unexpected operation mode"));
    }
}
