/*
 * Reads the whole of /text.txt into memory, decodes it as UTF-8, and splits it on newlines into id
 * and text pairs kept in a hashtable that get looks up by integer id.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The texts by id, read from /text.txt: one id=text a line, in UTF-8.
 */
public class TextTable
{

	private Hashtable texts = new Hashtable();

	public TextTable()
	{
		try
		{
			InputStream in = getClass().getResourceAsStream("/text.txt");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read())
				bytes.write(b);
			in.close();

			String text = new String(bytes.toByteArray(), "UTF-8");
			for (int start = 0; start < text.length();)
			{
				int end = text.indexOf('\n', start);
				if (end == -1)
					end = text.length();
				String line = text.substring(start, end);
				int split = line.indexOf('=');
				// A line with no '=', or one that starts with it, is skipped. The split is at the
				// first '=', and trim drops a trailing carriage return.
				if (split > 0)
					texts.put(Integer.valueOf(line.substring(0, split).trim()), line.substring(split + 1).trim());
				start = end + 1;
			}
		}
		catch (IOException e)
		{
			System.out.println("Unable to read the text table");
		}
	}

	public String get(int id)
	{
		// Returns null for an id that no line defines.
		return (String) texts.get(Integer.valueOf(id));
	}

}
