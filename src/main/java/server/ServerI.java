/*
 * Implements every playlist operation against one in-memory list kept in insertion order, with
 * nextId handing out ids and clip holding at most one open sound. Adding and removing change the
 * list, and the find operations compare one field while ignoring case. playMusic always calls
 * stopMusic first, so a new clip replaces the old one rather than overlapping it.
 */
package server;

import com.zeroc.Ice.Current;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The servant: keeps the playlist in memory and plays its files on this machine's default sound
 * output. Ids start at 1 and are never reused.
 */
public class ServerI implements IServer
{
    private final List<Music> playlist = new ArrayList<>();
    private int nextId = 1;
    /**
     * Null when nothing is open; it is set only after a clip has opened and started, and stopMusic
     * sets it back to null.
     */
    private Clip clip;

    public void addMusic(String title, String band, String album, Current __current)
    {
        playlist.add(new Music(nextId++, title, band, album, ""));
    }

    /**
     * The argument is the path of a sound file on this machine; its name without the extension
     * becomes the title.
     */
    public boolean addMusicPath(String path, Current __current)
    {
        File file = new File(path);
        if(!file.isFile())
        {
            return false;
        }
        // The regex cuts from the last dot to the end, so a file named song.live.wav becomes
        // song.live, and a name without a dot stays whole.
        playlist.add(new Music(nextId++, file.getName().replaceFirst("[.][^.]*$", ""), "", "", path));
        return true;
    }

    public void playMusic(int id, Current __current)
    {
        stopMusic(__current);
        Music music = findById(id, __current);
        // A track added by addMusic has an empty path, so it is reported and skipped just like an
        // unknown id.
        if(music == null || music.path.isEmpty())
        {
            System.out.println("No file to play for track " + id);
            return;
        }
        // The stream is closed once the clip has loaded it. Any failure, such as an unsupported
        // format, is printed and leaves clip null, because the stop above already cleared it.
        try(AudioInputStream in = AudioSystem.getAudioInputStream(new File(music.path)))
        {
            Clip c = AudioSystem.getClip();
            c.open(in);
            c.start();
            clip = c;
        }
        catch(Exception ex)
        {
            System.out.println("Cannot play " + music.path + ": " + ex);
        }
    }

    public boolean stopMusic(Current __current)
    {
        if(clip == null)
        {
            return false;
        }
        // Read before close, so the result tells whether sound was still running; a clip that has
        // finished on its own gives false.
        boolean playing = clip.isRunning();
        clip.close();
        clip = null;
        return playing;
    }

    /**
     * Returns null for an unknown id, which Music.ice_write sends as a default track with id 0.
     */
    public Music findById(int id, Current __current)
    {
        for(Music music : playlist)
        {
            if(music.id == id)
            {
                return music;
            }
        }
        return null;
    }

    public Music[] findByName(String name, Current __current)
    {
        return find(music -> music.title, name);
    }

    public Music[] findByArtist(String artist, Current __current)
    {
        return find(music -> music.artist, artist);
    }

    public Music[] findByAlbum(String album, Current __current)
    {
        return find(music -> music.album, album);
    }

    private Music[] find(Function<Music, String> field, String text)
    {
        // Matches the whole field, ignoring only case, so part of a title finds nothing.
        return playlist.stream().filter(music -> field.apply(music).equalsIgnoreCase(text)).toArray(Music[]::new);
    }

    public Music[] getPlaylist(Current __current)
    {
        // Copies the list into a new array, so the caller gets a snapshot in playlist order.
        return playlist.toArray(new Music[0]);
    }

    public boolean remove(int id, Current __current)
    {
        // True if a track had the id; ids are unique, so at most one track is removed.
        return playlist.removeIf(music -> music.id == id);
    }

    public void display(Current __current)
    {
        for(Music music : playlist)
        {
            System.out.println(music.id + ". " + music.title + " - " + music.artist + " - " + music.album);
        }
    }
}
