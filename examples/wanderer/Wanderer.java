package examples.wanderer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;

import org.valvoVo.components.directory.RegisteredMessenger;
import org.valvoVo.components.entities.EnvironmentService;
import org.valvoVo.components.entities.LineScanner;
import org.valvoVo.components.entities.LivingEntity;
import org.valvoVo.components.entities.LocalizableEntity;
import org.valvoVo.components.entities.MoveForwardEntityMover;
import org.valvoVo.components.entities.RotateLeftEntityMover;
import org.valvoVo.components.entities.RotateRightEntityMover;
import org.valvoVo.components.map.ALMap;
import org.valvoVo.components.map.ALPoint;
import org.valvoVo.components.map.Location;
import org.valvoVo.components.map.PlanLimits;
import org.valvoVo.kernel.ALProperty;
import org.valvoVo.messenger.Message;
import org.valvoVo.messenger.PointToPointMessage;

/**
 * Example entity for the components library: it wanders on the plan of a PlanEnvironmentService,
 * turns away from what its scanner sees ahead, and tells each wanderer it meets its colour
 * through the DirectoryService; a wanderer told a colour takes it.
 */
public class Wanderer extends LivingEntity {
    private static final Color[] COLORS = {Color.RED, Color.BLUE, Color.GREEN.darker(), Color.ORANGE, Color.MAGENTA};
    private final Random random = new Random();
    private volatile Color color = COLORS[random.nextInt(COLORS.length)];
    private int delay = 50;
    private int meetings;

    public Wanderer() {
        super("Wanderer");
    }

    @ALProperty(displayName = "Delay (ms)")
    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    @ALProperty
    public int getMeetings() {
        return meetings;
    }

    public void setMeetings(int meetings) {
        this.meetings = meetings;
    }

    public void draw(ALMap map) {
        ALPoint point = new ALPoint(this);
        point.setLocation(getLocation().duplicate());
        point.setColor(color);
        map.clearAndSetPoint(this, point);
    }

    @Override
    public void started() {
        super.started();
        // Starts somewhere on the plan rather than where the last wanderer started.
        PlanLimits limits = (PlanLimits) environment().getLimits();
        setLocation(new Location(limits.getMinX() + random.nextInt(limits.getMaxX() - limits.getMinX() + 1),
                limits.getMinY() + random.nextInt(limits.getMaxY() - limits.getMinY() + 1), 0));
    }

    protected void run() {
        LineScanner scanner = new LineScanner(4, 3);
        while (!stopRequested()) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }

            ALMap map = environment().getEnvironment().getMap();
            if (map == null) continue;
            ArrayList<LocalizableEntity> seen = scanner.scan(getLocation(), getOrientation(), map.takeSnapshot(), this);
            for (LocalizableEntity entity : seen)
                if (entity instanceof Wanderer) tell((Wanderer) entity);

            // Turns when something is ahead, when the step is refused (a limit or an occupied
            // place), and now and then on its own.
            if (!seen.isEmpty() || random.nextInt(20) == 0 || !move(new MoveForwardEntityMover()))
                move(random.nextBoolean() ? new RotateLeftEntityMover() : new RotateRightEntityMover());
        }
    }

    protected void receiveMessage(Message message) {
        if (message.getContent() instanceof Color) {
            meetings++;
            color = (Color) message.getContent();
            // Setting the orientation redraws the entity in its new colour.
            setOrientation(getOrientation());
        }
    }

    private void tell(Wanderer other) {
        if (getReferencedServices().getService("DirectoryService") == null) return;
        RegisteredMessenger to = getAddressBook().resolve(other.getIdentifier());
        if (to != null) {
            PointToPointMessage message = new PointToPointMessage(getMessenger(), to);
            message.setContent(color);
            to.receive(message);
        }
    }

    private EnvironmentService environment() {
        return (EnvironmentService) getReferencedServices().getService("EnvironmentService");
    }
}
