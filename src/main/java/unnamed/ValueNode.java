/*
 * Holds one value read from a DataInputStream: a type tag plus typed fields, of which only those
 * matching the tag are filled. readValue reads the tag byte and then a payload whose size depends
 * on it: 4 bytes for an int or a float, 8 for a long or a double, a length-prefixed byte string
 * for tags 1 and 2, and one or two shorts for tags 7 to 12. sibling and child let nodes be chained
 * into a tree, but nothing here links them.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public class ValueNode {
	public boolean textOnly = false;

	public int type;

	public short primaryShort;
	public short secondaryShort;
	public String text;
	public int intValue;
	public long longValue;
	public float floatValue;
	public double doubleValue;

	public ValueNode sibling;
	public ValueNode child;

	/**
	 * -1 marks the type and both shorts as not yet read.
	 */
	public ValueNode() {
		super();
		primaryShort = -1;
		secondaryShort = -1;
		sibling = null;
		child = null;
		type = -1;
	}

	// Reads one value from the stream; the leading byte selects its type.
	public boolean readValue(DataInputStream dataInputStream)
	throws IOException {
		int i = 0;
		boolean flag = true;
		StringBuffer stringbuffer = null;
		type = dataInputStream.readByte();
		switch (type) {
		case 5: // '\005'
			longValue = dataInputStream.readLong();
			break;

		case 3: // '\003'
			intValue = dataInputStream.readInt();
			break;

		case 4: // '\004'
			floatValue = dataInputStream.readFloat();
			break;

		case 6: // '\006'
			doubleValue = dataInputStream.readDouble();
			break;

		case 1: // '\001'
		case 2: // '\002'
			// The length is read as a signed short, and each following byte is cast straight to a
			// char with no multi-byte decoding. For example, a length of 3 followed by the bytes
			// a, b and c gives the text abc.
			i = dataInputStream.readShort();
			ClassFileParser.mode = 2;
			if (ClassFileParser.mode == 2) {
				stringbuffer = new StringBuffer();
				for (; i > 0; i--)
					stringbuffer.append((char) dataInputStream.readByte());

				text = stringbuffer.toString();
			} else if (textOnly) {
				stringbuffer = new StringBuffer();
				for (; i > 0; i--)
					stringbuffer.append((char) dataInputStream.readByte());

				text = stringbuffer.toString();
			} else if (i == 4 || i == 22) {
				flag = false;
				char c;
				for (stringbuffer = new StringBuffer(); i > 0; i--)
					if ((c = (char) dataInputStream.readByte()) == 'M'
							&& c == 'm' && c == '(')
						stringbuffer.append(c);
					else {
						flag = true;
						break;
					}

				if (flag)
					dataInputStream.skipBytes(i - 1);
				else
					text = stringbuffer.toString();
			} else {
				dataInputStream.skipBytes(i);
			}
			break;

		case 7: // '\007'
			// Changes the shared ClassFileParser.mode only while it is still -1, and then to 1.
			if (ClassFileParser.mode == -1)
				ClassFileParser.mode = 1;
			primaryShort = dataInputStream.readShort();
			// Tags 7 and 8 carry a single short, so secondaryShort is reset to -1 rather than
			// keeping a value from an earlier read.
			secondaryShort = -1;
			break;

		case 8: // '\b'
			primaryShort = dataInputStream.readShort();
			secondaryShort = -1;
			break;

		case 9: // '\t'
			primaryShort = dataInputStream.readShort();
			secondaryShort = dataInputStream.readShort();
			break;

		case 10: // '\n'
			primaryShort = dataInputStream.readShort();
			secondaryShort = dataInputStream.readShort();
			break;

		case 11: // '\013'
			primaryShort = dataInputStream.readShort();
			secondaryShort = dataInputStream.readShort();
			break;

		case 12: // '\f'
			primaryShort = dataInputStream.readShort();
			secondaryShort = dataInputStream.readShort();
			break;

		// method handle, method type, dynamic, invokedynamic, module and package entries of newer
		// class files: not needed here, only stepped over
		case 15:
			dataInputStream.skipBytes(3);
			break;

		case 16:
		case 19:
		case 20:
			dataInputStream.skipBytes(2);
			break;

		case 17:
		case 18:
			dataInputStream.skipBytes(4);
			break;

		// An unknown tag reads no payload, so the stream is left just after the tag byte. The
		// method returns true on every path, and failures surface only as an IOException.
		default:
			System.err.println("Warning bad type.");
			break;
		}
		return true;
	}
}
