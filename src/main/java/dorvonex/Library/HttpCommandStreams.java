/*
 * Drives a router firmware upgrade over raw HTTP sockets on port 80. run downloads the current
 * settings, uploads the firmware file as a multipart POST, polls until the router answers again,
 * then uploads the saved settings and polls once more. Every request is hand-built text with Basic
 * authorization, sent through writeStream, which logs a copy with the credentials masked. Both
 * uploads go through uploadBytes, which streams the data and then judges success from a digit in
 * the HTML reply via getRouterResponse. When done, run posts a status value to a parent mailbox if
 * setParent supplied one.
 */
package dorvonex.Library;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.text.NumberFormat;

/**
 * Uploads firmware to the router over HTTP, saving and restoring its configuration around the upgrade.
 */
class HttpCommandStreams extends Thread
{
	// ====================================================================
	// PUBLIC STATIC FIELDS
	// ====================================================================
	public static long _nTotalWritten = 0;
	/**
	 * False from the start of each run until the saved settings upload succeeds after the upgrade;
	 * public and static, so all instances share one value.
	 */
	public static boolean _bConfigRestored = false;

	// ====================================================================
	// PRIVATE FIELDS
	// ====================================================================
	private String m_szRouterLogin;
	private String m_szRouterPassword;

	/**
	 * Optional receiver of the completion status; when null, run finishes without notifying
	 * anyone.
	 */
	private CMailBox mailBoxParent = null;

	private String _strRouterIP = null;
	private String _pathFirmware = null;
	/**
	 * Stored by setFileName, but upgradeFirmware takes the length from the file itself.
	 */
	private int _fileLength = 0;

	/**
	 * Mailbox address and extra argument, passed unchanged to sendMessage when run completes.
	 */
	private int nParent = 0;
	private int nBehalf = 0;

	// ====================================================================
	// CONSTRUCTOR
	// ====================================================================
	public HttpCommandStreams(String szRouterLogin, String szRouterPassword, String strRouterIP) throws IOException
	{
		_strRouterIP = strRouterIP;
		m_szRouterLogin = szRouterLogin;
		m_szRouterPassword = szRouterPassword;
	}

	// ====================================================================
	// PUBLIC METHODS
	// ====================================================================
	public void setFileName(String szFileName, int nSize)
	{
		// Must be set before start(), because run hands _pathFirmware straight to upgradeFirmware.
		_pathFirmware = szFileName;
		_fileLength = nSize;
	}

	public void setParent(int nParent, int nBehalf, CMailBox mb)
	{
		this.nParent = nParent;
		this.nBehalf = nBehalf;
		this.mailBoxParent = mb;
	}

	// ====================================================================
	// SUPERCLASS OVERRIDES
	// ====================================================================
	public void run()
	{
		System.out.println("CHttpSession::run() starting");

		// Make this thread low priority
		this.setPriority(MIN_PRIORITY);

		// Settings are read before the upgrade so they can be written back afterwards; null means
		// the router gave no usable settings, and the restore step is then skipped.
		byte[] bytes = HttpCommandStreams.configRead(_strRouterIP, m_szRouterLogin, m_szRouterPassword);
		if (bytes != null)
		{
			System.err.println("Router returned " + bytes.length + " bytes of configuration.");
		}

		_bConfigRestored = false;

		// Status sent to the parent mailbox
		int status;

		// Starts at the value reported when the upgrade fails and is replaced only once
		// upgradeFirmware returns true; the restore result never changes it.
		status = 262144;
		if (HttpCommandStreams.upgradeFirmware(_strRouterIP, m_szRouterLogin, m_szRouterPassword, _pathFirmware))
		{
			status = 32;

			// The router restarts after accepting firmware, so the settings upload waits until it
			// answers HTTP again.
			HttpCommandStreams.waitForReboot(_strRouterIP, m_szRouterLogin, m_szRouterPassword);

			if (bytes != null)
			{
				if (HttpCommandStreams.configWrite(_strRouterIP, m_szRouterLogin, m_szRouterPassword, bytes))
				{
					_bConfigRestored = true;

					// Restoring settings is followed by a second wait, so run does not report
					// until the router answers again.
					HttpCommandStreams.waitForReboot(_strRouterIP, m_szRouterLogin, m_szRouterPassword);
				}
			}
		}

		// ====================================================================
		// Tell the parent that we are done
		// ====================================================================
		if (mailBoxParent != null)
		{
			try
			{
				// wait and notify need the mailbox monitor; wait(250) releases it between checks
				// so other threads synchronizing on the same mailbox can proceed, and notify wakes
				// one of them after the message is sent.
				synchronized (mailBoxParent)
				{
					while (!mailBoxParent.canSend(nParent))
						mailBoxParent.wait(250);

					mailBoxParent.sendMessage(nParent, null, status, nBehalf);
					mailBoxParent.notify();
				}
			}
			catch (InterruptedException interruptedexception)
			{
				// An interrupt abandons the notification, so the parent receives no status.
				System.out.println("Interruption error occurred #14:");
			}
		}
	}

	public static boolean upgradeFirmware(String strRouterIP, String strLogin, String strPassword, String szFirmwareFile)
	{
		boolean bSuccessful = false;
		try
		{
			File fFirmware = new File(szFirmwareFile);
			// A missing, non-regular or unreadable file throws into the catch below, so the method
			// returns false without contacting the router.
			if (!fFirmware.exists() || !fFirmware.isFile() || !fFirmware.canRead())
				throw new FileNotFoundException("File does not exist or cannot be read.");

			long flen = fFirmware.length();
			FileInputStream fstream = new FileInputStream(fFirmware);
			BufferedInputStream bstream = new BufferedInputStream(fstream);

			// The firmware page name only fills the Referer header; the POST target is the upload
			// CGI chosen inside uploadBytes.
			if (HttpCommandStreams.uploadBytes(strRouterIP, strLogin, strPassword, MyBundle.getProductString("Firmware_PageUploadFirmware"), szFirmwareFile, bstream, flen))
			{
				System.err.println("Firmware upgrade succeeded.");
				bSuccessful = true;
			}

			bstream.close();
		}
		catch (java.io.IOException e)
		{
			System.err.println("Upgrading firmware failed: " + e);
		}

		return bSuccessful;
	}

	// ====================================================================
	// PRIVATE STATIC METHODS
	// ====================================================================
	private static byte[] configRead(String strRouterIP, String strLogin, String strPassword)
	{
		System.out.println("CHttpSession::configRead(): attempting to read configuration");
		try
		{
			// Each call opens its own connection and closes it in the finally block, whatever the
			// outcome.
			Socket socket = new Socket(strRouterIP, 80);
			java.io.InputStream istream = socket.getInputStream();
			BufferedInputStream bistream = new BufferedInputStream(istream);
			java.io.OutputStream ostream = socket.getOutputStream();
			BufferedOutputStream bostream = new BufferedOutputStream(ostream);
			try
			{
				final String strCommand =
					"GET " + MyBundle.getProductString("Firmware_PageDownloadSettings") + " HTTP/1.1\r\n" +
					"Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, */*\r\n" +
					"Referer: http://" + strRouterIP + "/\r\n" +
					"Accept-Language: en-us\r\n" +
					"Accept-Encoding: gzip, deflate\r\n" +
					"User-agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)\r\n" +
					"Host: " + strRouterIP + "\r\n" +
					"Connection: Keep-Alive\r\n" +
					"Authorization: Basic " + Base64.encode(strLogin + ":" + strPassword) + "\r\n" + "\r\n";
				HttpCommandStreams.writeStream(bostream, strCommand);

				// Polls every 250 ms until the first reply bytes arrive; there is no timeout, and
				// an interrupt is only logged before waiting continues.
				while (bistream.available() == 0)
				{
					try
					{
						Thread.sleep(250);
					}
					catch (InterruptedException _e)
					{
						System.err.println(_e);
					}
				}

				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				// Drains whatever has arrived and stops the first time available() reports zero,
				// treating the reply as complete at that point.
				while (bistream.available() > 0)
				{
					int nAvail = bistream.available();
					byte[] buffer = new byte[nAvail];
					istream.read(buffer);
					bout.write(buffer, 0, nAvail);
				}
				System.err.println("Received: " + bout.size());

				// Split the HTTP header from the body at the first blank line
				String strHeader;
				byte[] bytesIn = bout.toByteArray();
				// Scans for CR LF CR LF; if it starts at i = 96, the header is bytes 0 to 99 and
				// the body starts at 100. A header containing the 404 status line is skipped and
				// the scan continues for a later blank line.
				for (int i = 0; i + 3 < bytesIn.length; i++)
				{
					if (bytesIn[i + 0] == '\r' &&
						bytesIn[i + 1] == '\n' &&
						bytesIn[i + 2] == '\r' &&
						bytesIn[i + 3] == '\n')
					{
						strHeader = new String(bytesIn, 0, i + 4);
						System.err.println("header (" + strHeader.length() + "):" + "\r\n" + strHeader);

						if (strHeader.indexOf("HTTP/1.0 404 Not Found") == -1)
						{
							byte[] bytesBody = new byte[bytesIn.length - (i + 4)];

							for (int j = 0; j < bytesBody.length; j++)
								bytesBody[j] = bytesIn[j + strHeader.length()];

							return bytesBody;
						}
					}
				}
				// Reached when no blank line was found or every header found was a 404.
				System.err.println("Router doesn't support configuration save/restore.");
			}
			catch (java.io.IOException e)
			{
				System.err.println("configRead: " + e);
			}
			finally
			{
				bostream.close();
				bistream.close();
				socket.close();
			}
		}
		catch (java.io.IOException e)
		{
			System.err.println("configRead: " + e);
		}
		return null;
	}

	private static boolean configWrite(String strRouterIP, String strLogin, String strPassword, byte[] bytes)
	{
		boolean bSuccessful = false;
		try
		{
			BufferedInputStream bistream = new BufferedInputStream(new ByteArrayInputStream(bytes));
			// The literal "memory" becomes the multipart filename, and the settings page name is
			// sent as the Referer.
			if (HttpCommandStreams.uploadBytes(strRouterIP, strLogin, strPassword, MyBundle.getProductString("Firmware_PageUploadSettings"), "memory", bistream, bytes.length))
			{
				System.err.println("Configuration restore succeeded.");
				bSuccessful = true;
			}

			bistream.close();
		}
		catch (java.io.IOException e)
		{
			System.err.println("Configuration restore failed: " + e);
		}

		return bSuccessful;
	}

	private static boolean uploadBytes(String strRouterIP, String strLogin, String strPassword,
                                       String strPage, String strFileSpec, BufferedInputStream uploadStream, long fileLength)
	{
		System.err.println();

		try
		{
			Socket socket = new Socket(strRouterIP, 80);
			java.io.InputStream istream = socket.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(istream));
			java.io.OutputStream ostream = socket.getOutputStream();
			BufferedOutputStream bostream = new BufferedOutputStream(ostream);

			// Started here so the elapsed time printed after the tail covers the headers and the
			// data.
			Timer timer = new Timer();

			try
			{
				// Part header of the single multipart field; its boundary must match the one
				// declared in the Content-Type header below, and strTail closes the body with the
				// same boundary plus two dashes.
				String strContentLength = "--#BOUNDARY#\r\n" +
					"Content-Disposition: form-data; name=\"filename\"; filename=\"" + strFileSpec + "\"\r\n" +
					"Content-Type: application/octet-stream\r\n" +
					"\r\n";

				// Content-Length is the data length plus a fixed 200 bytes for the part header and
				// tail, so a 1,000,000-byte file is announced as 1,000,200 bytes.
				String strCommand =
					"POST " + MyBundle.getProductString("Firmware_CGIupload") + " HTTP/1.1\r\n" +
					"Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, */*\r\n" +
					"Referer: http://" + strRouterIP + "/" + strPage + "\r\n" +
					"Accept-Language: en-us\r\n" +
					"Content-Type: multipart/form-data; boundary=" + "#BOUNDARY#" + "\r\n" +
					"Accept-Encoding: gzip, deflate\r\n" +
					"User-agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)\r\n" +
					"Host: " + strRouterIP + "\r\n" +
					"Content-Length: " + (200L + fileLength) + "\r\n" +
					"Connection: Keep-Alive\r\n" +
					"Cache-Control: no-cache\r\n" +
					"Authorization: Basic " + Base64.encode(strLogin + ":" + strPassword) + "\r\n" +
					"\r\n";

				HttpCommandStreams.writeStream(bostream, strCommand);
				HttpCommandStreams.writeStream(bostream, strContentLength);

				// Data is copied in chunks of at most 100,000 bytes through one reused buffer.
				int fileChunk = 100000;
				byte[] bytes = new byte[fileChunk];
				// The shared progress counter restarts with every upload, including the settings
				// restore.
				_nTotalWritten = 0;

				while (true)
				{
					// The loop stops as soon as available() returns zero, which it treats as the
					// end of the data.
					int nAvail = uploadStream.available();	// The amount that can be read without blocking
					if (nAvail == 0)
						break;

					if (nAvail > bytes.length)
						nAvail = bytes.length;

					int nRead = uploadStream.read(bytes, 0, nAvail);
					if (nRead != nAvail)
						System.err.println("Only read " + nRead + " of " + nAvail + " bytes.");

					// Only the nRead bytes actually read are sent, even when fewer than requested
					// arrived.
					HttpCommandStreams.writeStream(bostream, bytes, nRead);

					_nTotalWritten += nRead;

					// Progress is the running total divided by fileLength; for example, 250,000 of
					// 1,000,000 bytes prints 25%.
					System.err.println(NumberFormat.getPercentInstance().format((double)_nTotalWritten / fileLength) + ": wrote " + nRead + " bytes" + " (total = " + NumberFormat.getInstance().format(_nTotalWritten) + ")");
				}

				String strTail = "\r\n" + "--#BOUNDARY#--" + "\r\n";
				HttpCommandStreams.writeStream(bostream, strTail);

				System.err.println("Elapsed time: " + NumberFormat.getInstance().format(timer.getSeconds()) + "s");

				// After uploading the firmware, the router should return a response...
				if (HttpCommandStreams.getRouterResponse(reader))
					return true;
			}
			catch (IOException e)
			{
				System.err.println(e);
			}
			finally
			{
				// Closing in finally releases the socket whether the response check succeeded,
				// failed or threw.
				bostream.close();
				reader.close();
				socket.close();
			}
		}
		catch (IOException e)
		{
			System.err.println(e);
		}

		// Reached on any I/O error or on a response that getRouterResponse rejected.
		System.err.println("Upload failed.");
		return false;
	}

	private static boolean getRouterResponse(BufferedReader reader)
		throws IOException
	{
		// Waits in 250 ms steps until the reader has data, with no upper limit.
		while (!reader.ready())
		{
			try
			{
				Thread.sleep(250);
			}
			catch (InterruptedException _e)
			{
				System.err.println(_e);
			}
		}

		String response = "";
		// Joins every line that is ready now, with no separators, because readLine strips the line
		// breaks.
		while (reader.ready())
			response += reader.readLine();

		// A reply without a closing html tag is rejected before the result pattern is looked for.
		if (response.indexOf("</html>") == -1)
		{
			System.err.println("Upload response does not contain \"</html>\"");
			System.err.println("Response:");
			System.out.println("{START}" + response + "{END}");
			return false;
		}

		String strPattern = MyBundle.getProductString("Firmware_ResultPattern");

		int index = response.indexOf(strPattern);
		if (index == -1)
		{
			System.err.println("Upload response does not contain \"" + strPattern + "\"");
			System.err.println("Response:");
			System.out.println("{START}" + response + "{END}");
			return false;
		}

		boolean bSuccess = false;
		// Only the single character right after the product's result pattern is read as the status
		// digit.
		String szMask = response.substring(index + strPattern.length(), index + strPattern.length() + 1);
		try
		{
			Integer iStatus = Integer.valueOf(szMask);
			System.err.println("\tRouter upload response = " + iStatus);

			// The accepted statuses come down to 0 or 1. If the pattern is followed by "1", the
			// upload succeeds; "7" fails; and a non-digit such as "x" fails through the
			// NumberFormatException handler.
			if (CFirmwareVersion.getModel() == 5 && iStatus.intValue() == 0 ||
				iStatus.intValue() >= 0 && iStatus.intValue() <= 1)
			{
				bSuccess = true;
			}
			else
			{
				System.err.println("Response:");
				System.out.println("{START}" + response + "{END}");
			}
		}
		catch (NumberFormatException e)
		{
			Integer iStatus = new Integer(-1);
			System.err.println("\tError parsing \"" + szMask + "\": " + e);
			System.err.println("Response:");
			System.out.println("{START}" + response + "{END}");
		}

		return bSuccess;
	}

	private static void waitForReboot(String strRouterIP, String strLogin, String strPassword)
	{
		System.err.println();
		System.err.println("The router is now rebooting. This will take about one minute...");

		// Now wait for router to reboot if necessary.
		// Loop until we can read from a page...
		try
		{
			Thread.sleep(3000);	// Wait three seconds before starting the reboot test
		}
		catch (InterruptedException _e)
		{
			System.err.println(_e);
		}

		// Loops until some probe gets any reply; connection errors are logged and retried at once,
		// with no limit on attempts.
		boolean bMaybeRebooting = true;
		do
		{
			try
			{
				Socket socket = new Socket(strRouterIP, 80);
				java.io.InputStream istream = socket.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(istream));
				java.io.OutputStream ostream = socket.getOutputStream();
				BufferedOutputStream bostream = new BufferedOutputStream(ostream);

				// Any reply to this HEAD request counts as the router being back; the status code
				// is not checked.
				String strCommand = "HEAD /index.html HTTP/1.1\r\n" +
					"Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, */*\r\n" +
					"Referer: http://" + strRouterIP + "\r\n" +
					"Accept-Language: en-us\r\n" +
					"Accept-Encoding: gzip, deflate\r\n" +
					"User-agent: Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.0)\r\n" +
					"Host: " + strRouterIP + "\r\n" +
					"Connection: Keep-Alive\r\n" +
					"Authorization: Basic " + Base64.encode(strLogin + ":" + strPassword) + "\r\n" +
					"\r\n";

				HttpCommandStreams.writeStream(bostream, strCommand);

				try
				{
					Thread.sleep(3000);	// Some time for the router response
				}
				catch (InterruptedException _e)
				{
					System.err.println(_e);
				}

				// After the three-second pause, any buffered reply ends the loop; the remaining
				// lines are read and discarded before closing.
				if (reader.ready())
				{
					System.err.println("(got response from router)");
					while (reader.ready())
						reader.readLine();
					bMaybeRebooting = false;
				}
				else
				{
					System.err.println("(no response from router)");
				}

				bostream.close();
				reader.close();
				socket.close();
			}
			catch (IOException e)
			{
				System.err.println("Unable to open router: " + e);
			}

		} while (bMaybeRebooting);

		System.err.println("The router has rebooted.");
	}

	private static void writeStream(BufferedOutputStream bostream, String strCommand)
	{
		// Logs the request with the credentials masked, then sends the unmasked bytes.
		System.out.print("Sending:\r\n" + HttpCommandStreams.maskAuthorization(strCommand));
		HttpCommandStreams.writeStream(bostream, strCommand.getBytes(), strCommand.length());
	}

	/**
	 * Replaces the value of the first Authorization header up to its CR LF. For example,
	 * "Authorization: Basic abc\r\nHost" becomes "Authorization: ****\r\nHost". A string without
	 * the header is returned unchanged.
	 */
	private static String maskAuthorization(String strCommand)
	{
		final String strField = "Authorization: ";
		int start = strCommand.indexOf(strField);
		if (start == -1)
			return strCommand;
		int end = strCommand.indexOf("\r\n", start);
		if (end == -1)
			end = strCommand.length();
		return strCommand.substring(0, start) + strField + "****" + strCommand.substring(end);
	}

	/**
	 * Flushes after every write so each request part goes out immediately; an IOException is
	 * printed and not rethrown, so callers carry on as if the write succeeded.
	 */
	private static void writeStream(BufferedOutputStream bostream, byte [] commandArray, int nLength)
	{
		try
		{
			bostream.write(commandArray, 0, nLength);
			bostream.flush();
		}
		catch (IOException e)
		{
			 System.out.println("Error occurred #78: " + e.getMessage());
		}
	}

}
