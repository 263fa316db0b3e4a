package unnamed;

public class AddressLookupThread extends Thread{
    public String host;
    public String address;
    private final SerialNumberLookup owner;

    public AddressLookupThread(SerialNumberLookup owner, String hostname){
        this.owner = owner;

        this.host = "";
        this.address = SerialNumberLookup.getDefaultIp(this.owner);

        this.setDaemon(true);
        this.host = hostname;
    }

    public void run(){
        address = SerialNumberLookup.resolveHostOf(owner);
    }
}
