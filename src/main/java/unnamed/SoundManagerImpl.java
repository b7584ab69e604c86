/*
 * Keeps one realized MIDI Player per slot, along with each slot's resource id and loop count so
 * that a closed player can be rebuilt. A channel table records which player each channel last
 * started. play stops the channel, then starts the slot's player and records it on that channel,
 * and isActive and stop work only through that table.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Sound over MMAPI: one Player a slot, made from /id.mid.
 */
public class SoundManagerImpl extends SoundManager
{

	private Player[] slots;
	/**
	 * Kept so that play can rebuild a closed slot with the same resource and loop count.
	 */
	private int[] resourceIds;
	private int[] loopCounts;
	/**
	 * Maps each channel to the player it last started; the entry is null once stopped or if the
	 * channel was never used.
	 */
	private Player[] channels;
	private boolean enabled = true;

	public SoundManagerImpl(MainCanvas canvas, int slotCount)
	{
		slots = new Player[slotCount];
		resourceIds = new int[slotCount];
		loopCounts = new int[slotCount];
		// There are as many channels as slots, so a channel index must also be below slotCount.
		channels = new Player[slotCount];
	}

	/**
	 * Type 1, the only one these sounds use, is MIDI.
	 */
	public void configure(int slot, int resourceId, int loopCount, int type)
	{
		resourceIds[slot] = resourceId;
		loopCounts[slot] = loopCount;
		try
		{
			Player player = Manager.createPlayer(getClass().getResourceAsStream("/" + resourceId + ".mid"),
					"audio/midi");
			player.setLoopCount(loopCount);
			player.realize();
			slots[slot] = player;
		}
		catch (Exception e)
		{
			// When loading fails, the slot keeps its earlier player, or stays null, although its
			// id and loop count are already updated.
			System.out.println("Unable to load sound " + resourceId);
		}
	}

	public boolean isConfigured(int slot)
	{
		return slots[slot] != null;
	}

	/**
	 * A player that has played to its end is closed, so the slot is made again first.
	 */
	public void play(int channel, int slot)
	{
		if (!enabled)
			return;
		stop(channel);
		if (slots[slot].getState() == Player.CLOSED)
			configure(slot, resourceIds[slot], loopCounts[slot], 1);
		try
		{
			slots[slot].start();
			// The player is recorded only after start succeeds, so a failed start leaves the
			// channel as stop cleared it.
			channels[channel] = slots[slot];
		}
		catch (Exception e)
		{
			System.out.println("Unable to play sound " + resourceIds[slot]);
		}
	}

	public boolean isActive(int channel)
	{
		return channels[channel] != null && channels[channel].getState() == Player.STARTED;
	}

	public void stop(int channel)
	{
		for (int i = 0; i < channels.length; i++)
		{
			// -1 matches every index, and the entry is cleared even when stop throws.
			if ((channel == -1 || channel == i) && channels[i] != null)
			{
				try
				{
					channels[i].stop();
				}
				catch (Exception e)
				{
				}
				channels[i] = null;
			}
		}
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

}
